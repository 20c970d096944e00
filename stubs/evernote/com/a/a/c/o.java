/*
 * Stand-in for the Evernote client's user store, which can't be had: the version check and the
 * sign-in that EvernoteSync makes, against the accounts of com.a.a.Service.
 */
package com.a.a.c;

import a.a.a.a.j;

import com.a.a.Service;
import com.a.a.b.ar;

public final class o {
	private final j in;
	private final j out;

	public o(j in, j out) {
		this.in = in;
		this.out = out;
	}

	/**
	 * The client speaks the one protocol version that this stand-in serves.
	 */
	public boolean a(String clientName) {
		return true;
	}

	/**
	 * Signs in; a wrong user name or password throws.
	 */
	public aj a(String user, String password, String consumerKey, String consumerSecret) throws Exception {
		String token = Service.logIn(user, password);
		if (token == null)
			throw new SecurityException("Wrong user name or password");
		return new aj(token, new ar(Service.account(token).shard));
	}
}
