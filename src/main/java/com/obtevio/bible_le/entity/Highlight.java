/*
 * Mutable Serializable record keyed by Record's long id that stores a file string, the division,
 * book, chapter and verse integers, a colour and a word number. The accessors apply no validation,
 * so any int, including zero or a negative, is kept as given.
 */
package com.obtevio.bible_le.entity;

import com.obtevio.query.Record;

import java.io.Serializable;

public class Highlight extends Record implements Serializable {

	public Highlight(long id) {
		super(id);
	}

	/**
	 * Serialization stream version; keep it unchanged so stored Highlight objects still
	 * deserialize.
	 */
	private static final long serialVersionUID = 6923444048994347682L;

	private String File;

	private int Division;

	private int Book;

	private int Chapter;

	private int Verse;

	private int Colour;

	private int Word;

	public String getFile() {
		return this.File;
	}

	public int getDivision() {
		return this.Division;
	}

	public int getBook() {
		return this.Book;
	}

	public int getChapter() {
		return this.Chapter;
	}

	public int getVerse() {
		return this.Verse;
	}

	public int getColour() {
		return this.Colour;
	}

	public int getWord() {
		return this.Word;
	}

	public void setFile(final String file) {
		this.File = file;
	}

	public void setDivision(final int division) {
		this.Division = division;
	}

	public void setBook(final int book) {
		this.Book = book;
	}

	public void setChapter(final int chapter) {
		this.Chapter = chapter;
	}

	public void setVerse(final int verse) {
		this.Verse = verse;
	}

	public void setColour(final int colour) {
		this.Colour = colour;
	}

	public void setWord(final int word) {
		this.Word = word;
	}

	@Override
	public String toString() {
		// Uses the runtime class name, so a subclass prints its own name; the colour and the file
		// are not included.
		return getClass().getName() + " [ID: " + this.getId() + "][Division: "
				+ this.getDivision() + "][Book: " + this.getBook()
				+ "][Chapter: " + this.getChapter() + "][Verse: "
				+ this.getVerse() + "][Word: " + this.getWord() + "]";
	}
}
