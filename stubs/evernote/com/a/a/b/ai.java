/*
 * Stand-in for the Evernote client's tag, which can't be had.
 */
package com.a.a.b;

public final class ai {
	public String guid;
	public String name;
	public int updateSequenceNum;

	public ai() {
	}

	public ai(ai other) {
		this.guid = other.guid;
		this.name = other.name;
		this.updateSequenceNum = other.updateSequenceNum;
	}

	public String a() {
		return name;
	}
}
