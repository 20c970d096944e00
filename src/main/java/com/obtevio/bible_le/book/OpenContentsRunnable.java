/*
 * Opens the help screen at the "contents" topic, passing a new Handler that is bound to the
 * calling thread's looper.
 */
package com.obtevio.bible_le.book;

import android.os.Handler;

import com.obtevio.bible_le.util.BibleUtils;

final class OpenContentsRunnable implements Runnable {

	private BookView owner;

	OpenContentsRunnable(BookView owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		BibleUtils.showHelp(BibleUtils.getContext(), "contents", new Handler(), true);
	}

}
