package com.obtevio.bible_le.book;

import com.obtevio.bible_le.book.bible.BibleReference;

import java.util.Comparator;

final class VerseComparator
		implements Comparator {
	private BibleTextSource reader;

	VerseComparator(BibleTextSource paramBibleTextSource) {
		reader = paramBibleTextSource;
	}

	@Override
	public final int compare(Object paramObject1, Object paramObject2) {
		int i = 0x0;
		if ((paramObject1 instanceof BibleReference)) {
			if ((paramObject2 instanceof BibleReference)) {
				BibleReference obj = (BibleReference) paramObject1;
				BibleReference obj2 = (BibleReference) paramObject2;
				i = obj.differenceFrom(obj2);
			}
		}
		return i;
	}
}
