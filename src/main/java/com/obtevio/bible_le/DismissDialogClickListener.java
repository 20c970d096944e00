package com.obtevio.bible_le;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Listener for the Dismiss button being clicked.
 */
final class DismissDialogClickListener implements OnClickListener {
	/**
	 * Constructor
	 * 
	 * @param activity the parent dialog
	 */
	DismissDialogClickListener(AboutDialog activity) {
		dialog = activity;
	}

	/*
	 * @see android.view.View.OnClickListener#onClick(android.view.View )
	 */
	public final void onClick(View v) {
		// This dismisses the About dialog given to the constructor; the clicked view is ignored.
		dialog.dismiss();
	}

	/** the parent dialog */
	private AboutDialog dialog;
}
