package com.obtevio.bible_le.book.commentary;

import android.view.View;

/**
 * Click handler for the step back button. Steps back one selection level
 * while not already at the first one.
 */
final class StepBackClickListener implements View.OnClickListener
{
	private CommentaryView host;
	
	StepBackClickListener(final CommentaryView parent) {
		
		this.host = parent;
	}
	
	/**
	 * Handle the previous level event - moving back if possible and creating
	 * the new grid view.
	 */
	@Override
	public final void onClick(final View view)
	{
		// Level 0 is the first. The grid is rebuilt only when the level actually changes.
		if (host.mode > 0)
		{
			host.mode--;
			host.populateGrid();
		}
	}
}
