package com.obtevio.bible_le.book.dictionary;

/**
 * Ends the search once the results have been processed.
 */
final class FinishSearchRunnable implements Runnable {
    private SearchThread thread;
    
    FinishSearchRunnable(SearchThread searchThread) {
        this.thread = searchThread;
    }
    
    /**
     * @see java.lang.Runnable#run()
     */
    public final void run() {
        // The progress indicator is hidden before finishSearch runs.
        this.thread.search.setProgressBarIndeterminateVisibility(false);
        this.thread.search.finishSearch();
    }
}
