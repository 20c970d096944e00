/*
 * Packages a single add of one topic item into a dictionary entry adapter as a Runnable, so that
 * add takes place whenever and on whichever thread the runnable is executed.
 */
package com.obtevio.bible_le.book.dictionary;

/**
 * Adds a topic item to the list.
 */
final class AddEntryRunnable implements Runnable {
    private final TopicItem item;
    private final DictionaryEntryAdapter list;
    private BookActivity search;
    
    AddEntryRunnable(BookActivity search, DictionaryEntryAdapter list, TopicItem item) {
        this.search = search;
        this.list = list;
        this.item = item;
    }

    /**
     * @see java.lang.Runnable#run()
     */
    public final void run() {
        this.list.add(this.item);
    }
}
