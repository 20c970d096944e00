/*
 * Opens an existing note for editing, but only after a note has been selected. Request code 2
 * keeps this result apart from the new-note request, which uses code 1.
 */
package com.obtevio.bible_le.book.bible;

import android.content.Intent;
import android.view.View;

final class EditExistingNoteClickListener implements View.OnClickListener
{
    private SessionNotes notes;
	
	EditExistingNoteClickListener(SessionNotes notes)
	{
		this.notes = notes;
	}
	
	@Override
	public final void onClick(View view)
	{
		// A selectedNoteId of zero means no note is picked, so the click does nothing.
		if(notes.selectedNoteId != 0)
		{
	    	Intent editNote = new Intent("com.obtevio.intent.action.EDITNOTE");
	    	editNote.putExtra("NoteId", notes.selectedNoteId);
			notes.startActivityForResult(editNote, 2); 
		}
	}
}
