/*
 * Holds one reference found for a word: a book, a title, a start and an end verse kept as strings,
 * and the WordOccurrence entries added to it; toString gives "book start end".
 */
package com.obtevio.bible_le.book.bible;

import java.util.ArrayList;

public final class VerseReference {

    /**
     * Start and end verses sit in lists, but only index 0 is written or read.
     */
    private final ArrayList endVerses;
    private final String book;
    private final ArrayList entries;
    private final ArrayList startVerses;
    private final String title;

    public VerseReference(final String b, final String s, final String e, final String t) {
        book = b;
        startVerses = new ArrayList();
        startVerses.add(s);
        endVerses = new ArrayList();
        endVerses.add(e);
        title = t;
        entries = new ArrayList();
    }

    public final String getBook() {
        return book;
    }

    public final void addEntry(final WordOccurrence wo) {
        entries.add(wo);
    }

    public final String getStartVerse() {
        return (String) startVerses.get(0);
    }

    public final String getEndVerse() {
        return (String) endVerses.get(0);
    }

    public final String getTitle() {
        return title;
    }

    /**
     * Returns a new array on each call, so changing it does not alter the stored entries.
     */
    public final WordOccurrence[] getEntries() {
        return (WordOccurrence[]) entries.toArray(new WordOccurrence[0]);
    }

    @Override
    public final String toString() {
        return book + " " + getStartVerse() + " " + getEndVerse();
    }
}
