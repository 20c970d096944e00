/*
 * Lists notes in an expandable list with no title bar. A child click listener, a close button and
 * a new-note button each receive this activity. When an activity started from here returns, result
 * code 10 finishes the picker; any other result rebuilds the list with a fresh adapter.
 */
package com.obtevio.bible_le;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.ExpandableListView;

import java.text.SimpleDateFormat;

public class NotePicker extends Activity 
{
	private NotePickerAdapter noteAdapter;

	ExpandableListView noteList;
		
	/**
	 * Day, abbreviated month and two-digit year pattern, left package-visible for the classes
	 * working with this picker.
	 */
	final SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yy");

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
	    super.onCreate(savedInstanceState);
	    
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	    
	    setContentView(R.layout.note_picker);
	    
	    noteList = (ExpandableListView) findViewById(R.id.notePickerList);
	    
	    // A cache colour hint of 0 makes the list draw transparently while scrolling, so the
	    // background is not painted over.
	    noteList.setCacheColorHint(0);
	    
	    refreshNotes();
	      
	    noteList.setOnChildClickListener(new NoteChildClickListener(this));
	    			
		Button close = (Button) this.findViewById(R.id.close);
		close.setOnClickListener(new CloseNoteListener(this));

		Button newNote = (Button) this.findViewById(R.id.notePickerNewNote);
		newNote.setOnClickListener(new NewNoteListener(this));
	}
	
	private void refreshNotes()
	{
		// A new adapter is built rather than the old one refreshed, so notes created or changed
		// elsewhere appear.
		noteAdapter = new NotePickerAdapter(this);
	    noteList.setAdapter(noteAdapter);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		if (resultCode == 10)
			finish();
		else
			refreshNotes();
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}
}
