/*
 * Orders BibleReference objects by book, then chapter, verse and word, and returns the difference
 * of the first field that differs. For example, with the same book and chapters 2 and 5 the result
 * is -3, so chapter 2 sorts first.
 */
package com.obtevio.bible_le.book.bible;

import java.util.Comparator;

final class ReferenceComparator implements Comparator {

	private CrossReferenceSpan owner;
	
	ReferenceComparator(CrossReferenceSpan owner) {
		super();
		this.owner = owner;
	}

	/* (non-Javadoc)
	 * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
	 */
	@Override
	public final int compare(Object arg0, Object arg1) {
		BibleReference first = (BibleReference) arg0;
		BibleReference second = (BibleReference) arg1;
		if(first.getBook() != second.getBook()) {
			return first.getBook() - second.getBook();
		}
		else if(first.getChapter() != second.getChapter()) {
			return first.getChapter() - second.getChapter();
		}
		else if(first.getVerse() != second.getVerse()) {
			return first.getVerse() - second.getVerse();
		}
		else if(first.getWord() != second.getWord()) {
			return first.getWord() - second.getWord();
		}
		// All four fields are equal.
		return 0;
	}

}
