/*
 * Click handler that steps the fragment's grid one level deeper and redraws it.
 */
package com.obtevio.bible_le.book.bible;

import android.view.View;

/*package*/ final class NextClickListener implements View.OnClickListener {
    private BibleBookView fragment;

    NextClickListener(BibleBookView fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if(this.fragment.gridLevel < 3) {
            // Sources with Christ words stop at level 2 while others go up to 3; at the cap the
            // grid is still repopulated with the level unchanged.
            if(this.fragment.getReader().hasChristWords() && this.fragment.gridLevel < 2 || !this.fragment.getReader().hasChristWords()) {
                this.fragment.gridLevel++;
            }

            this.fragment.populateNumberGrid();
        }

    }
}
