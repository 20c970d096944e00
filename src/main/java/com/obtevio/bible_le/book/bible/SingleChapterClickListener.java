/*
 * Click handler that opens the parallel view only when a single item is selected.
 */
package com.obtevio.bible_le.book.bible;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import com.obtevio.bible_le.R;
import com.obtevio.bible_le.util.BibleUtils;

/*package*/ final class SingleChapterClickListener implements View.OnClickListener {
    final BibleBookView fragment;
    private final SharedPreferences prefs;

    SingleChapterClickListener(BibleBookView fragment, SharedPreferences prefs) {
        this.fragment = fragment;
        this.prefs = prefs;
    }

    @Override
    public final void onClick(View v) {
        // Exactly one item posts an OpenParallelViewTask to handler2. Zero items, or two or more,
        // show the too-many-verses warning as a short toast instead.
        if(this.fragment.getItems().length == 1) {
            this.fragment.handler2.post(new OpenParallelViewTask(this, this.prefs));
        } else {
            Toast.makeText(BibleUtils.getContext(), R.string.warning_too_many_verses_selected, Toast.LENGTH_SHORT).show();
        }
    }
}
