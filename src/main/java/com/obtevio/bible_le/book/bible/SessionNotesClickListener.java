/*
 * Opens the session notes screen for the SelectedVerses screen's current session and verse
 * selection. It is an ordinary start that expects no result.
 */
package com.obtevio.bible_le.book.bible;

import android.content.Intent;
import android.view.View;

final class SessionNotesClickListener implements View.OnClickListener 
{
    private SelectedVerses verses;	
	
	SessionNotesClickListener(SelectedVerses verses)
	{
		this.verses = verses;
	}
	
	@Override
	public final void onClick(View view)
	{
    	Intent notes = new Intent("com.obtevio.intent.action.SESSIONNOTES");
    	notes.putExtra("SessionId", this.verses.sessionId);
    	notes.putExtra("VerseSelectionId", this.verses.verseSelectionId);
		this.verses.startActivity(notes);
	}
}
