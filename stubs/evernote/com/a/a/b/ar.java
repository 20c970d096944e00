/*
 * Stand-in for the Evernote client's user, which can't be had: the shard that names the user's
 * note store.
 */
package com.a.a.b;

public final class ar {
	public final String shard;

	public ar(String shard) {
		this.shard = shard;
	}

	public String a() {
		return shard;
	}
}
