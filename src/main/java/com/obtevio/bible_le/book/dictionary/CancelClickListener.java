/*
 * Handles the cancel button by stopping the running search, turning off the title-bar spinner and
 * closing the search screen, in that order.
 */
package com.obtevio.bible_le.book.dictionary;

import android.view.View;

/**
 * Handles clicks on the Cancel button.
 */
final class CancelClickListener implements View.OnClickListener {
    private Search search;
    
    CancelClickListener(Search search) {
        this.search = search;
    }

    /**
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    public final void onClick(View v) {
        search.cancelSearch();
        search.setProgressBarIndeterminateVisibility(false);
        search.finish();
    }
}
