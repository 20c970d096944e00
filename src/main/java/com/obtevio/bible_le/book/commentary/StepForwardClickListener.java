package com.obtevio.bible_le.book.commentary;

import android.view.View;

/**
 * Click handler for the step forwards button. Moves the selection to the next
 * level, up to level 3, or only up to level 2 when the book is verse only.
 */
final class StepForwardClickListener implements View.OnClickListener
{
	private CommentaryView host;
	
	StepForwardClickListener(final CommentaryView parent) {
		
		this.host = parent;
	}
	
	/**
	 * Handle the event and step forwards if allowed, then re-create the grid
	 * view.
	 */
	@Override
	public final void onClick(final View view)
	{
		if (host.mode < 3) {

			// Verse-only books stop at level 2, since they have no word level. Other books go up
			// to 3.
			if ((host.getBook().hasChristWords() && host.mode < 2) || (!host.getBook().hasChristWords()))
			{
				host.mode++;
			}
			// The grid is rebuilt even when the level does not change.
			host.populateGrid();
		}
	}
}
