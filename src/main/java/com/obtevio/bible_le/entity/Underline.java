/*
 * Mutable Serializable record keyed by Record's long id that stores a file string, the division,
 * book, chapter and verse integers, and a word number. It has the same fields as Highlight minus
 * the colour, and its accessors keep any value as given.
 */
package com.obtevio.bible_le.entity;

import com.obtevio.query.Record;

import java.io.Serializable;

public class Underline extends Record implements Serializable {

	public Underline(long id) {
		super(id);
	}

	/**
	 * Serialization stream version for Underline; changing it breaks reading older serialized
	 * objects.
	 */
	private static final long serialVersionUID = -4998238601532904912L;

	private String File;

	private int Division;

	private int Book;

	private int Chapter;

	private int Verse;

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

	public void setWord(final int word) {
		this.Word = word;
	}

	@Override
	public String toString() {
		// Prints the runtime class name, the id and the five integer fields; the file is left out.
		return this.getClass().getName() + " [ID: " + this.getId()
				+ "][Division: " + this.getDivision() + "][Book: "
				+ this.getBook() + "][Chapter: " + this.getChapter()
				+ "][Verse: " + this.getVerse() + "][Word: " + this.getWord()
				+ "]";
	}

}
