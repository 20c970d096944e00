/*
 * Serializable record keyed by Record's long id that holds only a description string;
 * VerseSelectionItem carries a long field named VerseSelectionId.
 */
package com.obtevio.bible_le.entity;

import com.obtevio.query.Record;

import java.io.Serializable;

public class VerseSelection extends Record implements Serializable {

	public VerseSelection(long id) {
		super(id);
	}

	private static final long serialVersionUID = 6790340370769479466L;

	private String Description;

	public String getDescription() {
		return this.Description;
	}

	public void setDescription(final String description) {
		this.Description = description;
	}

}
