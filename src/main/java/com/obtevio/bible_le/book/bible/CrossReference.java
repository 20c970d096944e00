package com.obtevio.bible_le.book.bible;

/**
 * A cross reference from a word of a verse to a passage. Book, chapter, verse and word follow
 * BibleReference's slots; toString gives the form that TableView parses back.
 */
public final class CrossReference {
	private int wordIndex;
	private final String text;
	private final int book;
	private final int chapter;
	private final int verse;
	private final int word;
	private final int lastWord;

	public CrossReference(int wordIndex, String text, int book, int chapter, int verse, int word, int lastWord) {
		this.wordIndex = wordIndex;
		this.text = text;
		this.book = book;
		this.chapter = chapter;
		this.verse = verse;
		this.word = word;
		this.lastWord = lastWord;
	}

	public final int getWordIndex() {
		return this.wordIndex;
	}

	public final void setWordIndex(int wordIndex) {
		this.wordIndex = wordIndex;
	}

	public final String getText() {
		return this.text;
	}

	public final int getBook() {
		return this.book;
	}

	public final int getChapter() {
		return this.chapter;
	}

	public final int getVerse() {
		return this.verse;
	}

	public final int getWord() {
		return this.word;
	}

	@Override
	public final String toString() {
		return "[Index: " + this.wordIndex + "][Label: " + this.text + "][Division: " + this.book + "][Book: " + this.chapter
				+ "][Chapter: " + this.verse + "][Verse: " + this.word + "-" + this.lastWord + "]";
	}
}
