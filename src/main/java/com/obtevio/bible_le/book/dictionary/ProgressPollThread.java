package com.obtevio.bible_le.book.dictionary;

/**
 * Polls once a second until the search's cancelled flag is set, posting a ListRefreshRunnable to
 * the search handler on each pass.
 */
final class ProgressPollThread extends Thread {
    final Search search;
    
        ProgressPollThread(Search search, String string) {
        super(string);
        this.search = search;
    }
    
    /**
     * @see java.lang.Thread#run()
     */
    public final void run() {
        while (!this.search.cancelled) {
            try {
                // An interrupted sleep is ignored, so only the cancelled flag ends the loop.
                Thread.sleep(1000);
            } catch (Exception e) { 
                // ignore
            }
            
            search.handler.post(new ListRefreshRunnable(this));
        }
    }
}
