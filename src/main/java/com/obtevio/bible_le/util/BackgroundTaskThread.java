/*
 * Runs EvernoteSync.sync() on its own thread once started, which keeps the synchronisation off the
 * thread that starts it.
 */
package com.obtevio.bible_le.util;

final class BackgroundTaskThread extends Thread {

	private SyncClickListener owner;
	
	BackgroundTaskThread(SyncClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		EvernoteSync.sync();
	}

}
