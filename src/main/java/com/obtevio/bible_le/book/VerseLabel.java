/*
 * Immutable pair of a display label and a number. toString puts the number first, so label "Intro"
 * with number 3 prints "3:Intro".
 */
package com.obtevio.bible_le.book;

public final class VerseLabel {
	private final String label;
	private final int number;
	
	protected VerseLabel(String label, int number) {
		super();
		this.label = label;
		this.number = number;
	}
	
	public final String getLabel() {
		return this.label;
	}
	
	public final int getNumber() {
		return this.number;
	}
	
	@Override
	public final String toString() {
		return this.number + ":" + this.label;
	}
}
