/*
 * Sets the content view of the listener's owner to GONE, removing it from layout; as a Runnable it
 * can be posted to the thread that owns that view.
 */
package com.obtevio.bible_le.book.dictionary;

import android.view.View;

/**
 * Hides the owner's content view.
 */
final class PreviousHideViewRunnable implements Runnable {
    private PreviousChapterClickListener view;
    
    PreviousHideViewRunnable(PreviousChapterClickListener view) {
        this.view = view;
    }
    
    /**
     * @see java.lang.Runnable#run()
     */
    public final void run() {
        view.owner.contentView.setVisibility(View.GONE);
    }
}
