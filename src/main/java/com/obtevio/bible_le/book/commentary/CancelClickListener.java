/*
 * Cancel handler for the search screen: it stops the running search, hides the title-bar progress
 * indicator, then closes the activity.
 */
package com.obtevio.bible_le.book.commentary;

import android.view.View;

/**
 * Handles clicking on the cancel button.
 */
final class CancelClickListener implements View.OnClickListener {

    private Search search;
    
    CancelClickListener(Search search)
    {
        this.search = search;
    }
    
    @Override
    public final void onClick(View v) 
    {
        search.stopSearch();
        search.setProgressBarIndeterminateVisibility(false);
        search.finish();
    }

}
