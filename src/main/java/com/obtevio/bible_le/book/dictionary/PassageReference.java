/*
 * Extends BibleReference with four integer fields (book, chapter, verse and word), written as one
 * space-separated string such as "3 12 4 1". fromString and parse read that form back, and equals
 * compares these strings with any BibleReference.
 */
package com.obtevio.bible_le.book.dictionary;

import com.obtevio.bible_le.book.bible.BibleReference;

public final class PassageReference extends BibleReference {
    protected PassageReference() {
        // blank
    }

    /**
     * Constructor
     * 
     * @param verse
     */
    public PassageReference(int verse) {
        super(1, 1, verse, 1);
    }
    
    /**
     * Returns the reference represented by the specified string.
     * 
     * @param string
     * @return
     */
    public static PassageReference fromString(String string) {
        PassageReference ref = new PassageReference();
        // Parts are applied in order, so parsing stops at the first missing or non-numeric part
        // and leaves the fields after it unset; for example "3 12" sets only book 3 and chapter
        // 12, and no error reaches the caller.
        String[] parts = string.split(" ");
        
        try {
            ref.setBook(Integer.parseInt(parts[0]));
            ref.setChapter(Integer.parseInt(parts[1]));
            ref.setVerse(Integer.parseInt(parts[2]));
            ref.setWord(Integer.parseInt(parts[3]));
        } catch (Exception e) {
            // ignore
        }
        return ref;
    }
    
    public static PassageReference parse(String string) {
        return fromString(string);
    }
    
    /**
     * @see com.obtevio.bible_le.book.bible.BibleReference#equals(java.lang.Object)
     */
    public final boolean equals(Object arg0) {
        if (arg0 instanceof PassageReference) {
            // Equality goes through toString, so it holds whenever the other reference's text
            // equals this four-number form.
            return ((PassageReference)arg0).toString().equals(this.toString());
        } else if (arg0 instanceof BibleReference) {
            return ((BibleReference)arg0).toString().equals(this.toString());
        }
        
        return false;
    }
    
    /**
     * @see com.obtevio.bible_le.book.bible.BibleReference#toString()
     */
    public final String toString() {
        return new StringBuffer().append(getBook()).append(" ").append(getChapter()).append(" ").append(getVerse()).append(" ").append(getWord()).toString();
    }
}
