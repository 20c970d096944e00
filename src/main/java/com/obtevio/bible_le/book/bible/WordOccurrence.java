/*
 * Pairs a word with the number of times it occurs and keeps the VerseReference it belongs to;
 * toString prints the word and the count.
 */
package com.obtevio.bible_le.book.bible;

public final class WordOccurrence {

	private VerseReference parent;
	private final String   word;
	/**
	 * Stored as given; the constructor does not check for zero or negative values.
	 */
	private final int      occurrences;
	
	public WordOccurrence(
			final VerseReference parent,
			final String                                word,
			final int                                  occurrences) {
		this.parent = parent;
		this.word = word;
		this.occurrences = occurrences;
	} 
	
	
	
	/**
	 * Gets word.
	 *
	 * @return the word.
	 */
	public final String getWord() { return this.word; }

	
	
	/**
	 * Gets occurrences.
	 *
	 * @return the occurrences.
	 */
	public final int getOccurrences() { return this.occurrences; }
		
	
	
	/**
	 * (Non Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public final String toString() {
		
		// getClass().getName() gives the fully qualified class name followed by, for example,
		// [Word: light][Occurrences: 3]; parent is not included.
		return getClass().getName() + "[Word: " + this.word + "][Occurrences: " + occurrences + "]";
		
	}
	
}
