/*
 * Mutable Serializable record, built on Record's long id, that holds a note's title and text
 * together with the place it applies to. That place is a file, a division, book and chapter, and a
 * verse range given by a start and an end, plus longs named VerseSelection, Subject and SessionId.
 * It also carries three fields named for Evernote (an update sequence number, a guid string and an
 * int delete marker) and a creation Date. The accessors store and return values as given, and
 * toString joins the title with the formatted creation date.
 */
package com.obtevio.bible_le.entity;

import com.obtevio.query.Record;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Note extends Record implements Serializable {

	/**
	 * Uses the same default id of -1 as Bookmark's no-argument constructor.
	 */
	public Note() {
		super(-1L);
	}

	public Note(long id) {
		super(id);
	}

	private static final long serialVersionUID = 7189537846100954853L;

	private String File;

	private int Division;

	private int Book;

	private int Chapter;

	/**
	 * VerseStart and VerseEnd are two independent ints; any ordering between them is left to
	 * callers.
	 */
	private int VerseStart;

	private int VerseEnd;

	private long VerseSelection;

	private String Title;

	private String Note;

	private int HighlightColour;

	private long Subject;

	private long SessionId;

	private int EvernoteUpdateSeqNum;

	private String EvernoteGuid;

	private int EvernoteDelete;

	/**
	 * The setter stores the caller's Date reference itself and the getter returns that same
	 * reference.
	 */
	private Date DateCreated;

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

	public int getVerseStart() {
		return this.VerseStart;
	}

	public int getVerseEnd() {
		return this.VerseEnd;
	}

	public long getVerseSelection() {
		return this.VerseSelection;
	}

	public String getTitle() {
		return this.Title;
	}

	public String getNote() {
		return this.Note;
	}

	public int getHighlightColour() {
		return this.HighlightColour;
	}

	public long getSubject() {
		return this.Subject;
	}

	public long getSessionId() {
		return this.SessionId;
	}

	public int getEvernoteUpdateSeqNum() {
		return this.EvernoteUpdateSeqNum;
	}

	public String getEvernoteGuid() {
		return this.EvernoteGuid;
	}

	public int getEvernoteDelete() {
		return this.EvernoteDelete;
	}

	public Date getDateCreated() {
		return this.DateCreated;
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

	public void setVerseStart(final int verseStart) {
		this.VerseStart = verseStart;
	}

	public void setVerseEnd(final int verseEnd) {
		this.VerseEnd = verseEnd;
	}

	public void setVerseSelection(final long verseSelection) {
		this.VerseSelection = verseSelection;
	}

	public void setTitle(final String title) {
		this.Title = title;
	}

	public void setNote(final String note) {
		this.Note = note;
	}

	public void setHighlightColour(final int highlightColour) {
		this.HighlightColour = highlightColour;
	}

	public void setSubject(final long subject) {
		this.Subject = subject;
	}

	public void setSessionId(final long sessionId) {
		this.SessionId = sessionId;
	}

	public void setEvernoteUpdateSeqNum(final int evernoteUpdateSeqNum) {
		this.EvernoteUpdateSeqNum = evernoteUpdateSeqNum;
	}

	public void setEvernoteGuid(final String evernoteGuid) {
		this.EvernoteGuid = evernoteGuid;
	}

	public void setEvernoteDelete(final int evernoteDelete) {
		this.EvernoteDelete = evernoteDelete;
	}

	public void setDateCreated(final Date dateCreated) {
		this.DateCreated = dateCreated;
	}

	@Override
	public String toString() {
		// DateFormat.getInstance returns the default locale's short date-and-time style, so the
		// text depends on the JVM locale; a new formatter is created on each call.
		final DateFormat df = SimpleDateFormat.getInstance();
		return this.getTitle() + " - " + df.format(this.getDateCreated());
	}

}
