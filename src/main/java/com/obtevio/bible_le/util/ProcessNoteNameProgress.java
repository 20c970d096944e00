/*
 * Runnable posted during the pull phase of syncNotes to show the title of the remote note being
 * processed in the progress dialog.
 */
package com.obtevio.bible_le.util;

final class ProcessNoteNameProgress implements Runnable {

	private final String title;
	
	ProcessNoteNameProgress(String title) {
		this.title = title;
	}
	
	@Override
	public final void run() {
		EvernoteSync.progressDialog.setMessage("Processing note: " + this.title);
	}

}
