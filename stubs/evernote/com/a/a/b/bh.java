/*
 * Stand-in for the Evernote client's note attributes, which can't be had: the data that a note
 * carries beside its content, and the application that wrote it.
 */
package com.a.a.b;

public final class bh {
	public String data;
	public String application;

	public bh() {
	}

	public bh(bh other) {
		this.data = other.data;
		this.application = other.application;
	}

	public String a() {
		return data;
	}

	public void a(String data) {
		this.data = data;
	}

	public void b(String application) {
		this.application = application;
	}
}
