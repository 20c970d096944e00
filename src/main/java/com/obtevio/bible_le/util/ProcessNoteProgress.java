/*
 * Runnable posted during the push phase of syncNotes; it sets the dialog message to the local
 * note's title.
 */
package com.obtevio.bible_le.util;

final class ProcessNoteProgress implements Runnable {

	private final String title;
	
	ProcessNoteProgress(String title) {
		this.title = title;
	}
	
	@Override
	public final void run() {
		EvernoteSync.progressDialog.setMessage("Processing note: " + this.title);
	}

}
