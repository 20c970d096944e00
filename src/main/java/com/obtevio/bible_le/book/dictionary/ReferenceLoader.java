package com.obtevio.bible_le.book.dictionary;

import com.obtevio.bible_le.book.bible.SearchResult;

/**
 * Thread used to redisplay a passage.
 */
final class ReferenceLoader extends Thread {
    /** The starting reference of the range */
    private final PassageReference startRef;
    /** The ending reference of the range */
    private final PassageReference endRef;
    /** The DictionaryPage that spawned this thread. */
    final DictionaryPage host;

    /**
     * Creates the thread.
     * 
     * @param host the object that spawned this thread
     * @param startRef the starting reference of the range
     * @param endRef the ending reference of the range
     */
    ReferenceLoader(DictionaryPage host, PassageReference startRef, PassageReference endRef) {
        // A worker thread that loads a passage range and hands the results to the UI thread.
        super();
        this.host = host;
        this.startRef = startRef;
        this.endRef = endRef;
    }

    /**
     * {@inheritDoc}
     */
    public final void run() {
        SearchResult[] results;

        // Both posts go out before the passage is read, so they can run while this thread is still
        // loading.
        host.getHandler().sendEmptyMessage(0);

        host.getHandler().post(new ShowViewRunnable(this));

        // Load the passage.
        results = host.getReader().getPassage(this.startRef, this.endRef);

        // Fall back to the first entry if nothing was found.
        if (results.length == 0) {
            // An empty range falls back to the first entry, "1 1 1 1". If that is also empty, the
            // UI receives an empty array.
            results = host.getReader().getPassage(PassageReference.parse("1 1 1 1"),
                    PassageReference.parse("1 1 1 1"));
        }

        // Create a copy of the results to send to the callback.
        SearchResult[] resultCopy = new SearchResult[results.length];
        // Shallow copy: the UI gets a new array, but the SearchResult objects are shared.
        System.arraycopy(results, 0, resultCopy, 0, results.length);

        // Pass the passage to the UI thread.
        host.uiHandler2.post(new ChapterLoaderThread(this, resultCopy));
    }
}
