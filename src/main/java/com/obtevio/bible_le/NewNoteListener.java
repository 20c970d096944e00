package com.obtevio.bible_le;

import android.content.Intent;
import android.view.View;

/** Add a New Note */
final class NewNoteListener implements View.OnClickListener {
	private NotePicker notePicker;
	
	NewNoteListener(NotePicker notePicker) {
		this.notePicker = notePicker;
	}
	
	public final void onClick(View v) {
		// Create the intent to create a new note
		Intent fooIntent = new Intent("com.obtevio.intent.action.EDITNOTE");
		notePicker.startActivityForResult(fooIntent, 0);
	}
}
