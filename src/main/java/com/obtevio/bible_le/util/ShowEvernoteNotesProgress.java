/*
 * Posted at the start of syncNotes, before the remote notes are listed.
 */
package com.obtevio.bible_le.util;

final class ShowEvernoteNotesProgress implements Runnable {

	@Override
	public final void run() {
		EvernoteSync.progressDialog.setMessage("Getting Evernote notes");
	}

}
