package com.obtevio.bible_le.book.bible;

import android.view.View;
import android.widget.LinearLayout;

/**
 * Event to set desired chapter after click
 */
final class ChapterSelectListener implements View.OnClickListener {
	/**
	 * Enclosing class
	 */
	private SelectedVersesAdapter owner;
	/**
	 * Chapter number
	 */
	private final int chapter;
	/**
	 * Chapter list (ViewGroup)
	 */
	private final LinearLayout chapterList;
	/**
	 * Constructor
	 * @param owner			enclosing class
	 * @param chapter		chapter number
	 * @param chapterList	chapter list
	 */
	ChapterSelectListener(SelectedVersesAdapter owner, int chapter, LinearLayout chapterList) {
		this.owner       = owner;
		this.chapter     = chapter;
		this.chapterList = chapterList;
	}
	/**
	 * Take action on click (i.e. set proper chapter and make modal selector view GONE)
	 */
	@Override
	public final void onClick(View view) {
		// The position must be set before moveVerse so the refresh shows the chosen chapter.
		// The list is then removed from layout with GONE.
		owner.verses.position = chapter;
		SelectedVerses.moveVerse(owner.verses, false);
		chapterList.setVisibility(View.GONE);
	}
}
