/*
 * Thread that runs one search on the given BibleTextSource away from the calling thread. It passes
 * the term, mode and exact-match flag, along with a SearchCallbackImpl built from this thread and
 * the handler through which results are reported.
 */
package com.obtevio.bible_le.book.dictionary;

import android.os.Handler;

import com.obtevio.bible_le.book.BibleTextSource;
import com.obtevio.bible_le.book.SearchMode;

/**
 * Launches the search on a new thread.
 *
 */
final class SearchRunThread extends Thread {
    
    private final BibleTextSource engine;
    private final String term;
    private final SearchMode searchMode;
    private final boolean exactMatch;
    private final Handler handler;
    private Search search;
    
    SearchRunThread(Search search, String string, BibleTextSource engine, String term, SearchMode searchMode, boolean exactMatch, Handler handler) {
        super(string);
        this.search = search;
        this.engine = engine;
        this.term = term;
        this.searchMode = searchMode;
        this.exactMatch = exactMatch;
        this.handler = handler;
    }
    
    /**
     * @see java.lang.Thread#run()
     */
    public final void run() {
        engine.search(this.term, this.searchMode, new SearchCallbackImpl(this, this.handler), this.exactMatch);
    }
}
