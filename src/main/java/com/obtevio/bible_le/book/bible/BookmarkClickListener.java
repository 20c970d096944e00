/*
 * Click handler that posts a BookmarkEditorRunnable to the fragment's handler2, so the editor
 * launch runs after the click returns.
 */
package com.obtevio.bible_le.book.bible;

import android.view.View;

/*package*/ final class BookmarkClickListener implements View.OnClickListener {
    /**
     * Package-visible so the runnable can reach the fragment through this listener.
     */
    final BibleBookView fragment;

    BookmarkClickListener(BibleBookView fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        this.fragment.handler2.post(new BookmarkEditorRunnable(this));
    }
}
