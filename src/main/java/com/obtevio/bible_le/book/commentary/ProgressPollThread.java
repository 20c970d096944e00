/*
 * Background poller. Until the search's loaded flag turns true, it sleeps about a second, then
 * posts a RefreshListRunnable to the search's handler. An interrupted sleep is ignored and polling
 * goes on.
 */
package com.obtevio.bible_le.book.commentary;

final class ProgressPollThread extends Thread {
    
    final Search search;
    
    ProgressPollThread(Search search, String label)
    {
        super(label);
        this.search = search;
    }
    
    @Override
    public final void run()
    {
        
        while(!search.loaded)
        {
            try {
                Thread.sleep(1000);
            } catch(Exception e) {
                ;
            }
            search.handler.post(new RefreshListRunnable(this));
        }
        
    }

}
