/*
 * Mutable Serializable record keyed by Record's long id that stores a name, a description and a
 * highlight colour; toString returns the name.
 */
package com.obtevio.bible_le.entity;

import com.obtevio.query.Record;

import java.io.Serializable;

public class Subject extends Record implements Serializable {

	public Subject(long id) {
		super(id);
	}

	private static final long serialVersionUID = 8400188436894647213L;

	private String Name;

	private String Description;

	private int HighlightColour;

	/**
	 * Compares only the values getId returns; the name, description and colour play no part.
	 */
	public boolean equals(final Subject obj) {
		return obj.getId() == this.getId();
	}

	public String getDescription() {
		return this.Description;
	}

	public int getHighlightColour() {
		return this.HighlightColour;
	}

	public String getName() {
		return this.Name;
	}

	public void setDescription(final String description) {
		this.Description = description;
	}

	public void setHighlightColour(final int highlightColour) {
		this.HighlightColour = highlightColour;
	}

	public void setName(final String name) {
		this.Name = name;
	}

	@Override
	public String toString() {
		return this.getName();
	}

}
