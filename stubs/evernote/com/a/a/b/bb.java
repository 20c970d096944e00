/*
 * Stand-in for the Evernote client's notebook, which can't be had.
 */
package com.a.a.b;

public final class bb {
	public String guid;
	public String name;
	public int updateSequenceNum;

	public bb() {
	}

	public bb(bb other) {
		this.guid = other.guid;
		this.name = other.name;
		this.updateSequenceNum = other.updateSequenceNum;
	}

	public String a() {
		return guid;
	}

	public String b() {
		return name;
	}

	public void a(String name) {
		this.name = name;
	}
}
