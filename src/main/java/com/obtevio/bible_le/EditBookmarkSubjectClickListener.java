package com.obtevio.bible_le;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.obtevio.bible_le.entity.Subject;

/**
 * Brings up the Bookmark Subject Editor with the chosen subject for editing.
 */
final class EditBookmarkSubjectClickListener implements OnClickListener {
	/**
	 * Constructor
	 * @param adapter the subject picker list adapter
	 * @param position the zero-based position in the adapter
	 */
	EditBookmarkSubjectClickListener(SessionPickerAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	public final void onClick(View v) {
		final Intent intent = new Intent("com.obtevio.intent.action.EDITBOOKMARKSUBJECT");
		// The position indexes adapter.groups when the click happens, so the entry there must
		// still be a Subject.
		intent.putExtra("SubjectId", ((Subject) adapter.groups.get(position)).getId());
		// The editor returns to the picker with request code 0.
		adapter.picker.startActivityForResult(intent, 0);
	}

	/** the subject picker list adapter */
	private SessionPickerAdapter adapter;
	/** the zero-based position in the adapter */
	private final int position;
}
