/*
 * Sets the host's progress bar to GONE so it no longer takes layout space; as a Runnable it can be
 * posted to the thread that owns the view.
 */
package com.obtevio.bible_le.book.dictionary;

import android.view.View;

/**
 * Hides the loading widget.
 */
final class HideLoadingRunnable implements Runnable {
    private ChapterLoaderThread entryView;
    
    HideLoadingRunnable(ChapterLoaderThread entryView) {
        this.entryView = entryView;
    }
    
    /**
     * @see java.lang.Runnable#run()
     */
    public final void run() {
        this.entryView.owner.host.progressBar.setVisibility(View.GONE);
    }
}
