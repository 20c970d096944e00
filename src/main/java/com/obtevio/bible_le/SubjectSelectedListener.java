/*
 * Keeps the bookmark editor's subject in step with the spinner. Each selection stores the chosen
 * Subject on the editor and repopulates its verse list, and clearing the selection changes
 * nothing.
 */
package com.obtevio.bible_le;

import android.view.View;
import android.widget.AdapterView;

import com.obtevio.bible_le.entity.Subject;

final class SubjectSelectedListener
	implements AdapterView.OnItemSelectedListener {
	
	private BookmarkEditor editor;

	SubjectSelectedListener(BookmarkEditor editor) {
		this.editor = editor;
	}

	public final void onItemSelected(AdapterView parent, View view, int position, long id) {
		editor.subject = (Subject)parent.getItemAtPosition(position);
		editor.populateVerses();
	}
	
	public final void onNothingSelected(AdapterView parent) {
		return;
	}
}
