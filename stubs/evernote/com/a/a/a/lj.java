/*
 * Stand-in for the Evernote client's note filter, which can't be had: the notebook, and whether
 * the deleted notes are wanted instead of the active ones.
 */
package com.a.a.a;

public final class lj {
	public String notebookGuid;
	public boolean inactive;

	public void a(String notebookGuid) {
		this.notebookGuid = notebookGuid;
	}

	public void a() {
		this.inactive = true;
	}
}
