package com.obtevio.bible_le;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * When the Close button is clicked, this listener is called, shutting down the picker.
 */
final class ClosePickerClickListener implements OnClickListener {
	/**
	 * Constructor
	 * 
	 * @param activity the parent that shows the session picker list
	 */
	ClosePickerClickListener(SessionPicker activity) {
		picker = activity;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	public final void onClick(View v) {
		// This finishes the session picker without setting a result, so a caller waiting for one
		// gets RESULT_CANCELED.
		picker.finish();
	}

	/** the parent that shows the session picker list */
	private SessionPicker picker;
}
