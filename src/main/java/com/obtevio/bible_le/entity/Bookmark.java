/*
 * Mutable Serializable record, built on Record's long id, that stores a file string, four integer
 * position fields (division, book, chapter, verse) and two longs named Subject and VerseSelection.
 * Plain getters and setters store and return these values with no checks, and toString renders the
 * integer fields for logging.
 */
package com.obtevio.bible_le.entity;

import com.obtevio.query.Record;

import java.io.Serializable;

public class Bookmark extends Record implements Serializable {

	/**
	 * The no-argument constructor gives the record the id -1; the other constructor takes the id
	 * from the caller.
	 */
	public Bookmark() {
		super(-1L);
	}

	public Bookmark(long id) {
		super(id);
	}

	/**
	 * Fixed stream version for Java serialization; changing it makes previously serialized
	 * Bookmark objects fail to deserialize.
	 */
	private static final long serialVersionUID = 1739011928567039649L;

	private String File;

	private int Division;

	private int Book;

	private int Chapter;

	private int Verse;

	private long Subject;

	private long VerseSelection;

	public String getFile() {
		return this.File;
	}

	public long getSubject() {
		return this.Subject;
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

	public long getVerseSelection() {
		return this.VerseSelection;
	}

	public void setFile(final String file) {
		this.File = file;
	}

	public void setSubject(final long subject) {
		this.Subject = subject;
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

	public void setVerseSelection(final long verseSelection) {
		this.VerseSelection = verseSelection;
	}

	@Override
	public String toString() {
		return "Bookmark [Division: " + this.Division + "][Book: " + this.Book
				+ "][" + this.Chapter + "][Chapter: " + this.Chapter
				+ "][Verse: " + this.Verse + "]";
	}

}
