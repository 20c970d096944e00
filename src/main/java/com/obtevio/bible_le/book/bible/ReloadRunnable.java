/*
 * Clears the OverlayAnimationListener's owner and then reloads its content, in that order, when
 * run.
 */
package com.obtevio.bible_le.book.bible;

// CLASS: ReloadRunnable
final class ReloadRunnable implements Runnable {
	@Override
	public final void run() {
		this.cache.owner.clear();
		this.cache.owner.loadContent();
	}

	private OverlayAnimationListener cache;

	ReloadRunnable(final OverlayAnimationListener cache) {
		super();
		this.cache = cache;
	}
}
