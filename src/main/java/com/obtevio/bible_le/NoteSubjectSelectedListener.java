package com.obtevio.bible_le;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;

import com.obtevio.bible_le.entity.Subject;

/**
 * When a Subject is selected from the subject spinner, it sets that subject as the active one for the note and
 * refreshes the list of associated verse selections.
 */
final class NoteSubjectSelectedListener implements OnItemSelectedListener {
	/**
	 * Constructor
	 * 
	 * @param activity the parent note editor activity
	 */
	NoteSubjectSelectedListener(NoteEditor activity) {
		this.activity = activity;
	}

	/* (non-Javadoc)
	 * @see android.widget.AdapterView.OnItemSelectedListener#
	 * onNothingSelected(android.widget.AdapterView)
	 */
	public final void onNothingSelected(AdapterView parent) {
	}

	/* (non-Javadoc)
	 * @see android.widget.AdapterView.OnItemSelectedListener#onItemSelected (
	 * android.widget.AdapterView, android.view.View, int, long)
	 */
	public final void onItemSelected(AdapterView parent, View v, int position, long id) {
		// The subject is assigned first, then the verse list is rebuilt for it. Swapping these two
		// steps would fill the list for the previous subject.
		activity.subject = (Subject) parent.getItemAtPosition(position);
		activity.populateVerses();
	}

	/** the parent note editor activity */
	private NoteEditor activity;
}
