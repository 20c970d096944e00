package com.obtevio.bible_le.book.dictionary;

import android.view.View;

/**
 * Hides the owner's content view.
 */
final class HideViewRunnable2 implements Runnable {
    private PreviousChapterClickListener view;
    
    HideViewRunnable2(PreviousChapterClickListener view) {
        this.view = view;
    }
    
    /**
     * @see java.lang.Runnable#run()
     */
    public final void run() {
        // GONE also frees the view's layout space, unlike INVISIBLE.
        view.owner.contentView.setVisibility(View.GONE);
    }
}
