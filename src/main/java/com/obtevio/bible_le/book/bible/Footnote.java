package com.obtevio.bible_le.book.bible;

/**
 * A footnote of a verse: the word position it follows, its label and its text.
 */
public final class Footnote {
	private final int position;
	private final String label;
	private final String text;

	public Footnote(int position, String label, String text) {
		this.position = position;
		this.label = label;
		this.text = text;
	}

	public final int getPosition() {
		return this.position;
	}

	public final String getLabel() {
		return this.label;
	}

	public final String getDisplayText() {
		return this.text;
	}

}
