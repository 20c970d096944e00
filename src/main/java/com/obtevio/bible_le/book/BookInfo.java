/*
 * Holds a book's fixed name and number plus a position index that is changeable afterwards;
 * because the class is final, its protected constructor and setIndex are reachable only from this
 * package.
 */
package com.obtevio.bible_le.book;

public final class BookInfo {
	private final String name;
	private final int number;
	private int count;
	private int index;
	protected BookInfo(String name, int number) {
		super();
		this.name = name;
		this.number = number;
	}
	public final String getName() {
		return name;
	}
	protected final void setIndex(int index) {
		this.index = index;
	}
	public final int getNumber() {
		return number;
	}
	public final int getCount() {
		return count;
	}
	public final int getIndex() {
		return index;
	}

}
