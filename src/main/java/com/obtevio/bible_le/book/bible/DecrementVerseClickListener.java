/*
 * Steps AddVerse's picker back one level and rebuilds its grid; at mode 0 the click does nothing,
 * so mode never drops below zero.
 */
package com.obtevio.bible_le.book.bible;

import android.view.View;

// CLASS: DecrementVerseClickListener
final class DecrementVerseClickListener implements View.OnClickListener {
	@Override
	public final void onClick(final View v) {
		if (this.addVerse.mode > 0) {
			this.addVerse.mode -= 1;
			this.addVerse.populateGrid();
		}
	}

	private AddVerse addVerse;

	DecrementVerseClickListener(final AddVerse addVerse) {
		super();
		this.addVerse = addVerse;
	}
}
