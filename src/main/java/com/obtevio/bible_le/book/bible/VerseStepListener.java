/*
 * Handles a tap on a grid cell of the verse picker, where the picker's mode says which field is
 * chosen: 0 book, 1 chapter, 2 verse, 3 word. The tapped field becomes position + 1 in a new
 * selection reference that keeps the other fields. Unless the reader has headings, the title shows
 * the book name and the verse. The picker then moves one level on, or at the last level opens the
 * verse dialog.
 */
package com.obtevio.bible_le.book.bible;

import android.view.View;

final class VerseStepListener implements View.OnClickListener {
	private AddVerseAdapter owner;
	private final int position;

	VerseStepListener(AddVerseAdapter owner, int position) {
		this.owner= owner;
		this.position= position;
	}

	@Override
	public final void onClick(View v) {
		boolean lastLevel= false;
		switch (owner.addVerse.mode) {
		case 0:
			owner.addVerse.selection= new BibleReference(position + 1, owner.addVerse.selection.getChapter(), owner.addVerse.selection.getVerse(), owner.addVerse.selection.getWord());
			lastLevel= false;
			break;
		case 1:
			owner.addVerse.selection= new BibleReference(owner.addVerse.selection.getBook(), position + 1, owner.addVerse.selection.getVerse(), owner.addVerse.selection.getWord());
			lastLevel= false;
			break;
		case 2:
			// When the reader reports hasChristWords, the verse level is the last one: the word is
			// set to 1 and no word level follows; otherwise mode 3 picks the word.
			if (owner.addVerse.bookHolder.getReader().hasChristWords()) {
				owner.addVerse.selection= new BibleReference(owner.addVerse.selection.getBook(), owner.addVerse.selection.getChapter(), position + 1, 1);
				lastLevel= true;
			} else {
				owner.addVerse.selection= new BibleReference(owner.addVerse.selection.getBook(), owner.addVerse.selection.getChapter(), position + 1, owner.addVerse.selection.getWord());
				lastLevel= false;
			}
			break;
		case 3:
			owner.addVerse.selection= new BibleReference(owner.addVerse.selection.getBook(), owner.addVerse.selection.getChapter(), owner.addVerse.selection.getVerse(), position + 1);
			lastLevel= true;
			break;
		}
		if (!owner.addVerse.bookHolder.getReader().hasHeadings()) {
			String title= "";
			int nFileType= 0;
			// If getBookCount throws, the count stays 0, so the book name is still added to the
			// title.
			try {
				nFileType= owner.addVerse.bookHolder.getReader().getBookCount(owner.addVerse.selection.getBook());
			} catch (Exception e) {
				nFileType= 0;
			}
			// Only a count of exactly 1 leaves out the book name, so the title is just the verse
			// number, for example "7".
			if (nFileType != 1) title= owner.addVerse.bookHolder.getReader().getBookName(owner.addVerse.selection.getBook(), owner.addVerse.selection.getChapter()) + " ";
			title+= owner.addVerse.selection.getVerse();
			owner.addVerse.titleText.setText(title);
		}
		// Move on to the next selection level, or finish at the last one
		if (!lastLevel) {
			owner.addVerse.mode++;
			owner.addVerse.populateGrid();
		} else {
			AddVerse.showVerseDialog(owner.addVerse);
		}
	}
};
