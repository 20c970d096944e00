/*
 * Click handler that posts a ShareVerseTask, built with this listener and the preferences, to the
 * fragment's handler2 instead of running it inside the click.
 */
package com.obtevio.bible_le.book.bible;

import android.content.SharedPreferences;
import android.view.View;

/*package*/ final class DelayedPostClickListener implements View.OnClickListener {
    /**
     * Package-visible for the posted task.
     */
    final BibleBookView fragment;
    private final SharedPreferences prefs;

    DelayedPostClickListener(BibleBookView fragment, SharedPreferences prefs) {
        this.fragment = fragment;
        this.prefs = prefs;
    }

    @Override
    public final void onClick(View v) {
        this.fragment.handler2.post(new ShareVerseTask(this, this.prefs));
    }
}
