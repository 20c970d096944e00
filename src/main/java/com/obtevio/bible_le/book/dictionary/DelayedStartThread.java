/*
 * Sleeps for about two seconds off the UI thread, then posts a HideViewsRunnable to the page's
 * handler4; if the sleep is interrupted, the post happens at once.
 */
package com.obtevio.bible_le.book.dictionary;

final class DelayedStartThread extends Thread {
	final DictionaryPage controller;
	DelayedStartThread(DictionaryPage page) {
		super();
		this.controller = page;
	}
	
	@Override
	public final void run() {
    	try {
			Thread.sleep(2000);
		} catch (Exception e) {
			// do nothing
		}
		this.controller.handler4.post(new HideViewsRunnable(this));
	}
}
