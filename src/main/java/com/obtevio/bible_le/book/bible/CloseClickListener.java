/*
 * Click handler that clicks gridLayout first and then clears the fragment's selected items.
 */
package com.obtevio.bible_le.book.bible;

import android.view.View;

/*package*/ final class CloseClickListener implements View.OnClickListener {
    private BibleBookView fragment;

    CloseClickListener(BibleBookView fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        this.fragment.gridLayout.performClick();
        this.fragment.clearItems();
    }
}
