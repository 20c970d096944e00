/*
 * Serializable record keyed by Record's long id that holds a single search-term string, read and
 * written through one getter and one setter.
 */
package com.obtevio.bible_le.entity;

import com.obtevio.query.Record;

import java.io.Serializable;

public class SearchHistory extends Record implements Serializable {

	public SearchHistory(final long id) {
		super(id);
	}

	private static final long serialVersionUID = -3535428349706586364L;

	private String Term;

	public String getTerm() {
		return this.Term;
	}

	public void setTerm(final String term) {
		this.Term = term;
	}

}
