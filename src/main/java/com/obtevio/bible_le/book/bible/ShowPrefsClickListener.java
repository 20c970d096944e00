/*
 * Click handler that posts an OpenCommentaryTask, built with this listener and the preferences, to
 * the fragment's handler2 rather than running it in the click.
 */
package com.obtevio.bible_le.book.bible;

import android.content.SharedPreferences;
import android.view.View;

/*package*/ final class ShowPrefsClickListener implements View.OnClickListener {
    /**
     * Package-visible for the posted task.
     */
    final BibleBookView fragment;
    private final SharedPreferences prefs;

    ShowPrefsClickListener(BibleBookView fragment, SharedPreferences prefs) {
        this.fragment = fragment;
        this.prefs = prefs;
    }

    @Override
    public final void onClick(View v) {
        this.fragment.handler2.post(new OpenCommentaryTask(this, this.prefs));
    }
}
