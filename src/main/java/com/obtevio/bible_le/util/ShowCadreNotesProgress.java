/*
 * Posted before the push phase; sets the shared progress dialog's message.
 */
package com.obtevio.bible_le.util;

final class ShowCadreNotesProgress implements Runnable {

	@Override
	public final void run() {
		EvernoteSync.progressDialog.setMessage("Getting CadreBible notes");
	}

}
