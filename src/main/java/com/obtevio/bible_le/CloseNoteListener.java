/*
 * Closes the NotePicker activity by finishing it when the attached view is clicked.
 */
package com.obtevio.bible_le;

import android.view.View;

final class CloseNoteListener implements View.OnClickListener {
	private NotePicker notePicker;
	
	CloseNoteListener(NotePicker notePicker) {
		this.notePicker = notePicker;
	}
	
	public final void onClick(View v) {
		notePicker.finish();
	}
}
