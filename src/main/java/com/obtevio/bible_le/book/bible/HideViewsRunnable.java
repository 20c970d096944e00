/*
 * Hides the host's previous and next arrows when run; because it changes views, it has to run on
 * the UI thread.
 */
package com.obtevio.bible_le.book.bible;

import android.view.View;

final class HideViewsRunnable implements Runnable {

	private DelayedPostThread host;

	HideViewsRunnable(DelayedPostThread host) {
		super();
		this.host = host;
	}
	
	public final void run() {
		this.host.bible.prevArrow.setVisibility(View.GONE);
		this.host.bible.nextArrow.setVisibility(View.GONE);
	}
	
}
