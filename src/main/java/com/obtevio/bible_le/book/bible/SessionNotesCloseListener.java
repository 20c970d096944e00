/*
 * Closes the SessionNotes screen when the attached view is clicked.
 */
package com.obtevio.bible_le.book.bible;

import android.view.View;

final class SessionNotesCloseListener implements View.OnClickListener
{
	private SessionNotes notes;
	
	SessionNotesCloseListener(SessionNotes notes)
	{
		this.notes = notes;
	}
	
	@Override
	public final void onClick(View view)
	{
		notes.finish();
	}
}
