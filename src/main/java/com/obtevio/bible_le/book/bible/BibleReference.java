package com.obtevio.bible_le.book.bible;

import com.obtevio.bible_le.book.BookItem;

/**
 * Reference to a specific word within the Bible
 */
public class BibleReference extends BookItem implements Comparable
	{
	/**
	 * Cached text
	 */
	private String cachedText = null;
	/**
	 * Corresponds to the book in the Bible (e.g. Genesis, Matthew, etc.)
	 */
	private int book;
	/**
	 * Corresponds to the chapter in the specified book
	 */
	private int chapter;
	/**
	 * Corresponds to the verse in the specified chapter
	 */
	private int verse;
	/**
	 * Corresponds to the word in the specified verse
	 */
	private int word;
	/**
	 * Sort key
	 */
	private long sortKey;

	/**
	 * All fields start at 0. Used by parse, which fills them through the setters.
	 */
	protected BibleReference() {
	}
	/**
	 * Constructor (all input parameters)
	 * 
	 * @param book		corresponds to the book in the Bible (e.g. Genesis, Matthew, etc.)
	 * @param chapter	corresponds to the chapter in the specified book
	 * @param verse		corresponds to the verse in the specified chapter
	 * @param word		corresponds to the word in the specified verse
	 */
	public BibleReference(int book, int chapter, int verse, int word) {
		this.book	= book;
		this.chapter= chapter;
		this.verse	= verse;
		this.word	= word;
		// Every setter recomputes the sort key, so equals and compareTo follow the current fields.
		updateSortKey();
	}
	/**
	 * Parse input String and create a corresponding Reference
	 * @param reference	space separated book, chapter, verse and word numbers
	 * @return	initialized BibleReference
	 */
	public static BibleReference parse(String reference) {
		BibleReference result = new BibleReference();
		// Parsing stops at the first missing or non-numeric token. Earlier fields keep their
		// values and later ones stay 0. For example, "1 2 x" gives book 1, chapter 2, verse 0,
		// word 0.
		String[] tokens = reference.split(" ");
		try {
			result.setBook(Integer.parseInt(tokens[0]));
			result.setChapter(Integer.parseInt(tokens[1]));
			result.setVerse(Integer.parseInt(tokens[2]));
			result.setWord(Integer.parseInt(tokens[3]));
		}
		catch (Exception ex) {
			//Swallow exceptions; fields not parsed keep their defaults
		}
		return(result);
	}
	private void updateSortKey() {
		// The sum is computed in int, so it stays exact only while book is at most 127. For
		// example, 1 2 3 4 gives 16777215 + 131070 + 765 + 4 = 16909054.
		sortKey = book * 16777215 + chapter * 65535 + verse * 255 + word;
	}
	/**
	 * Getter/setter methods for properties
	 * 
	 * @return	requested property value
	 */
	public int getBook() {
		return book;
	}
	/**
	 * Compare two references. The returned value is similar to String.compareTo.
	 * 
	 * @param reference1	reference to which this one is compared
	 * @return	a negative integer, zero or a positive integer as this reference is less than, equal to or greater than the given one
	 */
    public final int differenceFrom(BibleReference reference1){
    	// The long difference is narrowed to int. Its sign gives the order.
    	return((int)(sortKey - reference1.sortKey));
    }
    /**
     * Setter method for property
     * 
     * @param book requested value for property
     */
	public void setBook(int book) {
		this.book = book;
		updateSortKey();
	}
	public int getChapter() {
		return chapter;
	}
	public void setChapter(int chapter) {
		this.chapter = chapter;
		updateSortKey();
	}
	public int getVerse() {
		return verse;
	}
	@Override
	public int compareTo(Object o) {
        return differenceFrom((BibleReference)o);
	}
	public void setVerse(int verse) {
		this.verse = verse;
		updateSortKey();
	}
	public int getWord() {
		return word;
	}
	public void setWord(int word) {
		this.word = word;
		updateSortKey();
	}
	@Override
	public boolean equals(Object o) {
		// Equality compares sort keys only.
		return o instanceof BibleReference && ((((BibleReference) o).sortKey == sortKey));
	}
	@Override
	public int hashCode() {
		return (int)(sortKey ^ (sortKey >>> 32));
	}
	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// Built on the first call and kept. Setter calls made after that do not change the
		// returned text.
		if(cachedText == null)
			cachedText = new StringBuffer().append(book).append(" ").append(chapter).append(" ").append(verse).append(" ").append(word).toString();
		return cachedText;
	}
}
