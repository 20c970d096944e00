package com.obtevio.bible_le.book.dictionary;

import android.widget.RelativeLayout;

/**
 * Only makes the page's progress bar visible. It changes a view, so it must run on the UI thread.
 */
final class ShowLoadingRunnable implements Runnable {
    /** Parent object */
    private DictionaryPage host;

    /**
     * Creates the runnable.
     * 
     * @param host the page whose progress bar is shown
     */
    ShowLoadingRunnable(final DictionaryPage host) {
        this.host = host;
    }

    /**
     * Shows the progress bar while processing.
     */
    public final void run() {
        // Show the progress bar.
        host.progressBar.setVisibility(RelativeLayout.VISIBLE);
    }
}
