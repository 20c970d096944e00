/*
 * When run, starts the SD card backup prompt, passing the shared context and the book view's
 * uiHandler.
 */
package com.obtevio.bible_le.book;

import com.obtevio.bible_le.util.BibleUtils;
import com.obtevio.bible_le.util.SdCardBackup;

final class ShareRunnable implements Runnable {

	private BookView owner;

	ShareRunnable(BookView owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		SdCardBackup.promptBackup(BibleUtils.getContext(), owner.uiHandler);
	}

}
