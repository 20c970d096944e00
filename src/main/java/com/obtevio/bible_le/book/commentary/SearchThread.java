package com.obtevio.bible_le.book.commentary;

import android.os.Handler;

import com.obtevio.bible_le.book.BibleTextSource;
import com.obtevio.bible_le.book.SearchMode;

/**
 * Thread that runs the actual commentary search.
 *
 */
final class SearchThread extends Thread {

    /**
     * The search activity to use for the search.
     */
    private Search search;
    
    /**
     * The book to search in.
     */
    private final BibleTextSource book;
    
    /**
     * The phrase or word to search for.
     */
    private final String phrase;
    
    /**
     * The search mode to use.
     */
    private final SearchMode mode;
    
    /**
     * True if a case-sensitive search should be done; false otherwise.
     */
    private final boolean caseSensitive;
    
    /**
     * Handler responsible for processing search results.
     */
    private final Handler handler;   
    
    /**
     * The label becomes the thread name.
     */
    SearchThread(Search search, String label, BibleTextSource book, String phrase, SearchMode mode, boolean caseSensitive, Handler handler)
    {
        super(label);
        this.search = search;
        this.book = book;
        this.phrase = phrase;
        this.mode = mode;
        this.caseSensitive = caseSensitive;
        this.handler = handler;
    }

    @Override
    public final void run()
    {
        // The whole search runs on this thread. Results reach the handler through the callback,
        // not a return value, so list updates can run on the handler's thread.
        book.search(phrase, mode, new SearchResultCallback(this, handler), caseSensitive);
    }
    
}
