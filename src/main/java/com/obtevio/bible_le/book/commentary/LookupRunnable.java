/*
 * A Runnable that empties the host's content layout and then loads one verse reference into it,
 * passing the refresh flag through unchanged.
 */
package com.obtevio.bible_le.book.commentary;

final class LookupRunnable implements Runnable {
	private final VerseReference item;
	private final boolean refresh;
	private AnimationEndListener screen;
	LookupRunnable(AnimationEndListener screen, VerseReference item, boolean refresh) { this.screen = screen; this.item = item; this.refresh = refresh; }
	@Override
	public final void run() {
		this.screen.host.contentLayout.removeAllViews();
		this.screen.host.loadReference(this.item, this.refresh);
	}
}
