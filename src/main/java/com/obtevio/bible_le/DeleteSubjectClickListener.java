package com.obtevio.bible_le;

import android.view.View;
import android.view.View.OnClickListener;

import com.obtevio.bible_le.entity.Subject;
import com.obtevio.bible_le.util.ConfirmDialog;

/**
 * Start the Delete Subject confirmation dialog box when the Delete Subject button is clicked.
 */
final class DeleteSubjectClickListener implements OnClickListener {
	/**
	 * Constructor
	 * 
	 * @param activity the activity for the connected button
	 * @param subject the record to delete
	 */
	DeleteSubjectClickListener(SubjectEditor activity, Subject subject) {
		this.activity = activity;
		this.subject = subject;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	public final void onClick(View v) {
		// The confirmation prompt comes from the DeleteSubject string resource.
		final String confirm = activity.getResources().getString(R.string.DeleteSubject);
		// Nothing is deleted here. Deletion runs only through SubjectDeleteListener, which is
		// given this listener and the subject.
		final ConfirmDialog dialog = new ConfirmDialog(activity, confirm, new SubjectDeleteListener(this, subject),
				null, (byte) 0);
		dialog.show();
	}

	/** the activity for the connected button */
	final SubjectEditor activity;
	/** the record to delete */
	private final Subject subject;
}
