package com.obtevio.bible_le;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Closes the subject editor when clicked
 */
final class FinishEditorClickListener implements OnClickListener {
	/**
	 * Constructor
	 * 
	 * @param activity the editor activity
	 */
	FinishEditorClickListener(SubjectEditor activity) {
		this.activity = activity;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	public final void onClick(View v) {
		// This closes the editor without setting a result. Only the Save button sets RESULT_OK.
		activity.finish();
	}

	/** the editor activity */
	private SubjectEditor activity;
}
