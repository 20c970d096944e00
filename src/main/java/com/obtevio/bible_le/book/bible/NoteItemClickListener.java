/*
 * Turns a tap on a row of the notes list into a showNote call for the Note at that position,
 * looked up through the adapter.
 */
package com.obtevio.bible_le.book.bible;

import android.view.View;
import android.widget.AdapterView;

import com.obtevio.bible_le.entity.Note;

final class NoteItemClickListener implements AdapterView.OnItemClickListener 
{
	private final SessionNotesAdapter adapter;
    private SessionNotes notes;
	
	NoteItemClickListener(SessionNotes notes, SessionNotesAdapter adapter)
	{
		this.notes = notes;
		this.adapter = adapter;
	}
	
	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) 
	{
		// The item is cast to Note, so every item in the adapter must be a Note.
		Note note = (Note)adapter.getItem(position);
		notes.showNote(note);
	}
}
