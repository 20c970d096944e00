/*
 * Holds a fixed position made of a division, a reference, an extension character and an index,
 * plus a long offset that is the only mutable part. toString prints all five values after the
 * class name, separated by spaces.
 */
package com.obtevio.bible_le.book.bible;

import com.obtevio.bible_le.book.BookItem;

public final class BookPosition extends BookItem {
	private final int division;
	private final int reference;
	private final char extension;
	private final int index;
	/**
	 * Set to 0 by the constructor, so getOffset returns 0 until setOffset is called.
	 */
	private long offset;

	public BookPosition(int division, int reference, char extension, int index) {
		this.division= division;
		this.reference= reference;
		this.extension= extension;
		this.index= index;
		offset= 0;
	}

	public final int getDivision() {
		return division;
	}

	public final void setOffset(long newOffset) {
		offset= newOffset;
	}

	public final int getReference() {
		return reference;
	}

	public final char getExtension() {
		return extension;
	}

	public final int getIndex() {
		return index;
	}

	public final long getOffset() {
		return offset;
	}

	@Override
	public final String toString() {
		return getClass().getName() + " " + division + " " + reference + " " + extension + " " + index + " " + offset;
	}
}
