/*
 * Orders BibleReference objects by differenceFrom. Any pair where either side is not a
 * BibleReference compares as 0, so such items are treated as equal to everything.
 */
package com.obtevio.bible_le.book;

import com.obtevio.bible_le.book.bible.BibleReference;

import java.util.Comparator;

final class VerseComparator
		implements Comparator {
	private BibleTextSource reader;

	VerseComparator(BibleTextSource textSource) {
		reader = textSource;
	}

	@Override
	public final int compare(Object first, Object second) {
		int i = 0x0;
		if ((first instanceof BibleReference)) {
			if ((second instanceof BibleReference)) {
				BibleReference obj = (BibleReference) first;
				BibleReference obj2 = (BibleReference) second;
				i = obj.differenceFrom(obj2);
			}
		}
		return i;
	}
}
