/*
 * Mutable Serializable record keyed by Record's long id that stores a title, a description, a
 * highlight colour, a creation Date and two longs named Subject and VerseSelection. The accessors
 * pass values through unchanged, and toString returns just the title.
 */
package com.obtevio.bible_le.entity;

import com.obtevio.query.Record;

import java.io.Serializable;
import java.util.Date;

public class Session extends Record implements Serializable {

	public Session(long id) {
		super(id);
	}

	/**
	 * Serialization stream version; keep it fixed so saved Session objects remain readable.
	 */
	private static final long serialVersionUID = 5683207618162973541L;

	private String Title;

	private String Description;

	private int HighlightColour;

	private long Subject;

	private Date DateCreated;

	private long VerseSelection;

	public String getTitle() {
		return this.Title;
	}

	public String getDescription() {
		return this.Description;
	}

	public int getHighlightColour() {
		return this.HighlightColour;
	}

	public long getSubject() {
		return this.Subject;
	}

	public Date getDateCreated() {
		return this.DateCreated;
	}

	public long getVerseSelection() {
		return this.VerseSelection;
	}

	public void setTitle(final String title) {
		this.Title = title;
	}

	public void setDescription(final String description) {
		this.Description = description;
	}

	public void setHighlightColour(final int highlightColour) {
		this.HighlightColour = highlightColour;
	}

	public void setSubject(final long subject) {
		this.Subject = subject;
	}

	public void setDateCreated(final Date dateCreated) {
		this.DateCreated = dateCreated;
	}

	public void setVerseSelection(final long verseSelection) {
		this.VerseSelection = verseSelection;
	}

	@Override
	public String toString() {
		// Returns the title alone, so anything that displays items via toString shows the title,
		// and a null title yields null.
		return this.getTitle();
	}

}
