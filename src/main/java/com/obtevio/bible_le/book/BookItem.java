/*
 * Base type for book entries, requiring subclasses to define toString.
 */
package com.obtevio.bible_le.book;

public abstract class BookItem {
	@Override
	public abstract String toString();
}
