/*
 * A posted task that makes the progress bar of the loader's host page VISIBLE.
 */
package com.obtevio.bible_le.book.dictionary;

import android.view.View;

final class ShowViewRunnable implements Runnable {
	private ReferenceLoader owner;

	ShowViewRunnable(ReferenceLoader loader) {
		super();
		this.owner = loader;
	}

	@Override
	public final void run() {
		this.owner.host.progressBar.setVisibility(View.VISIBLE);
	}
}
