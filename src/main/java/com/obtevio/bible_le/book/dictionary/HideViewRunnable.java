/*
 * A posted task that sets the content view of the listener's controller to GONE, which removes it
 * from the layout.
 */
package com.obtevio.bible_le.book.dictionary;

import android.view.View;

final class HideViewRunnable implements Runnable {
	private NextChapterClickListener owner;

	HideViewRunnable(NextChapterClickListener listener) {
		super();
		this.owner = listener;
	}

	@Override
	public final void run() {
		this.owner.controller.contentView.setVisibility(View.GONE);
	}
}
