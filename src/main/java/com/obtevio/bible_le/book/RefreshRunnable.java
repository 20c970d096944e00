/*
 * When run, opens the dialog from EvernoteSync.showSyncDialog and does nothing else.
 */
package com.obtevio.bible_le.book;

import com.obtevio.bible_le.util.EvernoteSync;

final class RefreshRunnable implements Runnable {

	private BookView owner;

	RefreshRunnable(BookView owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		EvernoteSync.showSyncDialog();
	}

}
