/*
 * Click handler that steps the fragment's grid back one level and redraws it. At level 0 nothing
 * happens, not even a redraw, so the level never drops below 0.
 */
package com.obtevio.bible_le.book.bible;

import android.view.View;

/*package*/ final class PreviousClickListener implements View.OnClickListener {
    private BibleBookView fragment;

    PreviousClickListener(BibleBookView fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if(this.fragment.gridLevel > 0) {
            this.fragment.gridLevel--;
            this.fragment.populateNumberGrid();
        }

    }
}
