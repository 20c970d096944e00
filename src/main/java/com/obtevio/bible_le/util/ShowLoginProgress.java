/*
 * Posted by sync once userStore.a returns true, before the call that yields the token.
 */
package com.obtevio.bible_le.util;

final class ShowLoginProgress implements Runnable {

	@Override
	public final void run() {
		EvernoteSync.progressDialog.setMessage("Logging in");
	}

}
