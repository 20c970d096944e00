/*
 * Opens the note behind a tapped child row of the note list by starting the view-note action for a
 * result, with the note's id as the NoteId extra.
 */
package com.obtevio.bible_le;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.obtevio.bible_le.entity.Note;

/** Note Child Click */
final class NoteChildClickListener implements ExpandableListView.OnChildClickListener {
	private NotePicker notePicker;
	
	NoteChildClickListener(NotePicker notePicker) {
		this.notePicker = notePicker;
	}
	
	public final boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		// The group and child indices are packed and turned into a flat list position, because
		// getItemAtPosition counts group rows too. For example, if the first group is expanded
		// with two children, the first child of the second group is at position 4.
		int position = parent.getFlatListPosition(ExpandableListView.getPackedPositionForChild(groupPosition, childPosition));
		Note note = (Note) notePicker.noteList.getItemAtPosition(position);
		// Create the intent to view the note
		Intent fooIntent = new Intent("com.obtevio.intent.action.VIEWNOTE");
		fooIntent.putExtra("NoteId", note.getId());
		notePicker.startActivityForResult(fooIntent, 0);
		// Returning false reports the click as not handled.
		return false;
	}
}
