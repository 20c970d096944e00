package com.obtevio.bible_le.book.bible;

import android.view.View;

final class HideViewTask implements Runnable {
	/**
	 * Enclosing class
	 */
	private PreviousChapterListener owner;
	/**
	 * Constructor
	 * @param owner		enclosing class
	 */
	HideViewTask(PreviousChapterListener owner) {
		this.owner = owner;
	}
	/**
	 * Hide the body text
	 */
	@Override
	public final void run() {
		// GONE also removes the view from layout, so it takes no space, unlike INVISIBLE.
		owner.owner.bodyText.setVisibility(View.GONE);
	}
}
