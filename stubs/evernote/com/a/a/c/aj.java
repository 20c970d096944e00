/*
 * Stand-in for the Evernote client's result of a sign-in, which can't be had: the token for the
 * note store and the user.
 */
package com.a.a.c;

import com.a.a.b.ar;

public final class aj {
	public final String token;
	public final ar user;

	public aj(String token, ar user) {
		this.token = token;
		this.user = user;
	}

	public String a() {
		return token;
	}

	public ar b() {
		return user;
	}
}
