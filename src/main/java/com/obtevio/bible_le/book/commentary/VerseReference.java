/*
 * Reference made of four integers (book, chapter, verse, word), written as those numbers separated
 * by single spaces. parse2 reads that form and toString writes it. equals compares those strings,
 * and compareReference orders by book, then chapter, then verse, then word.
 */
package com.obtevio.bible_le.book.commentary;

import com.obtevio.bible_le.book.bible.BibleReference;

public final class VerseReference extends BibleReference {
    private int book;
    private int chapter;
    private int verse;
    private int word;

    public static VerseReference parse2(String unparsed) {
        VerseReference reference = new VerseReference();
        // Fields are read in order, and the first missing or non-numeric part stops parsing, so it
        // and every later field stay 0. Example: "3 16" gives 3 16 0 0, and "x 2 3 4" gives 0 0 0
        // 0. A double space produces an empty part with the same effect.
        String[] p = unparsed.split(" ");
        try {
            reference.book = Integer.parseInt(p[0]);
            reference.chapter = Integer.parseInt(p[1]);
            reference.verse = Integer.parseInt(p[2]);
            reference.word = Integer.parseInt(p[3]);
        } catch (Exception e) {
            // Do nothing
        }
        return reference;
    }

    @Override
    public final int getBook() {
        return this.book;
    }

    public final int compareReference(VerseReference other) {
        // The result is only a sign: negative when this reference comes first, 0 when all four
        // fields match, positive otherwise.
        int result = this.book - other.book;
        if (result == 0) {
            result = this.chapter - other.chapter;
        }
        if (result == 0) {
            result = this.verse - other.verse;
        }
        if (result == 0) {
            result = this.word - other.word;
        }
        return result;
    }

    @Override
    public final void setBook(int book) {
        this.book = book;
    }

    @Override
    public final int getChapter() {
        return this.chapter;
    }

    @Override
    public final void setChapter(int chapter) {
        this.chapter = chapter;
    }

    @Override
    public final int getVerse() {
        return this.verse;
    }

    @Override
    public final void setVerse(int verse) {
        this.verse = verse;
    }

    @Override
    public final int getWord() {
        return this.word;
    }

    @Override
    public final void setWord(int word) {
        this.word = word;
    }

    /**
     * A BibleReference is equal only when its toString yields exactly the same "book chapter verse
     * word" text.
     */
    public final boolean equals(Object o) {
        boolean flag = false;
        if (o instanceof VerseReference) {
            flag = ((VerseReference) o).toString().equals(toString());
        } else if (o instanceof BibleReference) {
            flag = ((BibleReference) o).toString().equals(toString());
        }
        return flag;
    }

    public final String toString() {
        // Book 1, chapter 2, verse 3, word 0 gives "1 2 3 0", the form parse2 reads back.
        return new StringBuffer().append(this.book).append(" ").append(this.chapter).append(" ").append(this.verse).append(" ").append(this.word).toString();
    }
}
