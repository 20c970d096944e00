/*
 * Background thread that sends the search handler a message about once a second while the
 * handler's finished flag is false. Each message carries the search result ListView, so the
 * handler redraws the list on its own thread.
 */
package com.obtevio.bible_le.book.dictionary;

import android.os.Message;
import android.widget.ListView;

import com.obtevio.bible_le.R;

final class ListRefreshThread extends Thread {
    private final ListView listView;
    private SearchResultsHandler handler;

    ListRefreshThread(SearchResultsHandler handler, String name) {
        super(name);
        this.handler = handler;
        this.listView = (ListView) handler.searchActivity.findViewById(R.id.search_result);                                
    }

    @Override
    public final void run() {
        while (!handler.finished) {
            //Kick the result list to force data updates
            try {
                // Interruptions are swallowed, so the loop stops only through the finished flag.
                Thread.sleep(1000);
            } catch (Exception ex) {
            }
            Message m = new Message();
            m.obj = listView;
            handler.sendMessage(m);
        }
    }
}
