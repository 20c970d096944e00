/*
 * Click handler that posts an EditNoteTask, built with this listener, to the fragment's handler2
 * rather than running it inside the click.
 */
package com.obtevio.bible_le.book.bible;

import android.view.View;

/*package*/ final class PostClickListener implements View.OnClickListener {
    final BibleBookView fragment;

    PostClickListener(BibleBookView fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        this.fragment.handler2.post(new EditNoteTask(this));
    }
}
