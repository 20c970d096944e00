/*
 * Mutable Serializable record keyed by Record's long id that stores a file string, the division,
 * book, chapter and verse integers, and a long VerseSelectionId. Plain getters and setters handle
 * these with no checks. toString prints the class name, the id and the four position integers, but
 * not the file or the VerseSelectionId.
 */
package com.obtevio.bible_le.entity;

import com.obtevio.query.Record;

import java.io.Serializable;

public class VerseSelectionItem extends Record implements Serializable {

	public VerseSelectionItem(long id) {
		super(id);
	}

	/**
	 * Serialization stream version; keep it unchanged so previously serialized items still
	 * deserialize.
	 */
	private static final long serialVersionUID = 947330075574786878L;

	private String File;

	private int Division;

	private int Book;

	private int Chapter;

	private int Verse;

	/**
	 * Stored as given; nothing here checks that a record with this id exists.
	 */
	private long VerseSelectionId;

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

	public long getVerseSelectionId() {
		return this.VerseSelectionId;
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

	public void setVerseSelectionId(final long verseSelectionId) {
		this.VerseSelectionId = verseSelectionId;
	}

	@Override
	public String toString() {
		return this.getClass().getName() + " [ID: " + this.getId()
				+ "][Division: " + this.getDivision() + "][Book: "
				+ this.getBook() + "][Chapter: " + this.getChapter()
				+ "][Verse: " + this.getVerse() + "]";
	}
}
