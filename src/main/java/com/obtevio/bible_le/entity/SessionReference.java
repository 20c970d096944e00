/*
 * Serializable record keyed by Record's long id that ties a file and a division, book, chapter and
 * verse position to a session id. It defines value equality: equals and hashCode both use the
 * session id and the four integer fields and ignore the record id and the file. Two references to
 * the same position in the same session therefore compare equal and collapse to one entry in
 * hash-based sets.
 */
package com.obtevio.bible_le.entity;

import com.obtevio.query.Record;

import java.io.Serializable;

public class SessionReference extends Record implements Serializable {

	public SessionReference(long id) {
		super(id);
	}

	private static final long serialVersionUID = -3474317525969927254L;

	private String File;

	private int Division;

	private int Book;

	private int Chapter;

	private int Verse;

	private long SessionId;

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

	public long getSessionId() {
		return this.SessionId;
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

	public void setSessionId(final long sessionId) {
		this.SessionId = sessionId;
	}

	@Override
	public boolean equals(final Object compareEntity) {
		// instanceof is false for null and for any other type, so those arguments take the false
		// branch.
		if (compareEntity instanceof SessionReference) {
			final SessionReference sr = (SessionReference) compareEntity;
			return sr.getSessionId() == this.getSessionId()
					&& sr.getDivision() == this.getDivision()
					&& sr.getBook() == this.getBook()
					&& sr.getChapter() == this.getChapter()
					&& sr.getVerse() == this.getVerse();
		} else {
			return false;
		}

	}

	@Override
	public int hashCode() {
		// Folds the 64-bit session id into an int, then mixes in each compared field with the
		// multiplier 31. For SessionId 5, Division 1, Book 2, Chapter 3 and Verse 4 the steps give
		// 5, 156, 4838, 149981 and 4649415.
		int result = (int) (this.SessionId ^ (this.SessionId >>> 32));
		result = 31 * result + this.Division;
		result = 31 * result + this.Book;
		result = 31 * result + this.Chapter;
		result = 31 * result + this.Verse;
		return result;
	}

	@Override
	public String toString() {
		return this.getClass().getName() + " [ID: " + this.getId()
				+ "][Session Id: " + this.getSessionId() + "][Division: "
				+ this.getDivision() + "][Book: " + this.getBook()
				+ "][Chapter: " + this.getChapter() + "][Verse: "
				+ this.getVerse() + "]";
	}

}
