/*
 * Starts a new note for the current session and verse selection. The request has no NoteId and
 * uses result code 1, unlike the existing-note request, which uses 2.
 */
package com.obtevio.bible_le.book.bible;

import android.content.Intent;
import android.view.View;

final class EditNoteClickListener implements View.OnClickListener
{
    private SessionNotes notes;

	EditNoteClickListener(SessionNotes notes)
	{
		this.notes = notes;
	}
	
	@Override
	public final void onClick(View view)
	{
    	Intent newNote = new Intent("com.obtevio.intent.action.EDITNOTE");
    	// Both ids are always sent, even when one of them is zero.
    	newNote.putExtra("SessionId", notes.sessionId);
    	newNote.putExtra("VerseSelectionId", notes.verseSelectionId);
		notes.startActivityForResult(newNote, 1); 
	}
}
