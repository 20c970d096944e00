/*
 * Stand-in for the Evernote client's error for a note, notebook or tag that the account doesn't
 * hold, which can't be had.
 */
package com.a.a.d;

public final class a_2 extends Exception {
	public a_2(String what) {
		super(what + " not found");
	}
}
