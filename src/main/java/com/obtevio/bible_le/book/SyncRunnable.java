/*
 * When run, starts the SD card restore prompt with the shared context; unlike the backup prompt,
 * no handler is passed.
 */
package com.obtevio.bible_le.book;

import com.obtevio.bible_le.util.BibleUtils;
import com.obtevio.bible_le.util.SdCardBackup;

final class SyncRunnable implements Runnable {

	private BookView owner;

	SyncRunnable(BookView owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		SdCardBackup.promptRestore(BibleUtils.getContext());
	}

}
