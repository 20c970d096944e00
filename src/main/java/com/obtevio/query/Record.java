/*
 * Base for stored entities: the row id is fixed at construction, with -1 meaning not yet inserted.
 */
package com.obtevio.query;

import java.io.Serializable;

public abstract class Record implements Serializable {

	private static final long serialVersionUID = 7908035651428051441L;

	private final long _Id;

	public Record() {
		this(-1);
	}

	protected Record(long id) {
		_Id = id;
	}

	public long getId() {
		return _Id;
	}
}
