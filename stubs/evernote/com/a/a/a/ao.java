/*
 * Stand-in for the Evernote client's list of the notes that a filter finds, which can't be had.
 */
package com.a.a.a;

import com.a.a.b.z;

import java.util.List;

public final class ao {
	public final List<z> notes;

	public ao(List<z> notes) {
		this.notes = notes;
	}

	public List<z> a() {
		return notes;
	}
}
