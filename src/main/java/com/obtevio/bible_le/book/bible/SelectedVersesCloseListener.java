/*
 * Closes the SelectedVerses screen when the attached view is clicked.
 */
package com.obtevio.bible_le.book.bible;

import android.view.View;

final class SelectedVersesCloseListener implements View.OnClickListener 
{
	private SelectedVerses verses;
	
	SelectedVersesCloseListener(SelectedVerses verses)
	{
		this.verses = verses;
	}
	
	@Override
	public final void onClick(View view)
	{
		this.verses.finish();
	}
}
