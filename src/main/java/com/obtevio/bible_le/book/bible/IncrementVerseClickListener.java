/*
 * Advances AddVerse's picker one level, up to mode 3, and rebuilds the grid.
 */
package com.obtevio.bible_le.book.bible;

import android.view.View;

// CLASS: IncrementVerseClickListener
final class IncrementVerseClickListener implements View.OnClickListener {
	@Override
	public final void onClick(final View v) {
		// For readers with Christ words the mode stops at 2: at 2 the grid is rebuilt without
		// advancing. At mode 3 the click does nothing.
		if (this.addVerse.mode < 3) {
			if (!this.addVerse.bookHolder.getReader().hasChristWords() || this.addVerse.mode < 2) {
				this.addVerse.mode += 1;
			} 
			this.addVerse.populateGrid();
		}
	}

	private AddVerse addVerse;

	IncrementVerseClickListener(final AddVerse addVerse) {
		super();
		this.addVerse = addVerse;
	}
}
