package com.obtevio.bible_le.book.bible;

import android.content.DialogInterface;

/**
 * Dismisses the warning dialog when clicked.
 */
final class DismissDialogListener implements DialogInterface.OnClickListener {
	
	private BookListAdapter owner;
	
	/**
	 * Creates a new DismissDialogListener instance.
	 */
	DismissDialogListener(final BookListAdapter owner) {
		
		this.owner = owner;
		
	}
	
	/**
	* (Non Javadoc)
	* @see DialogInterface.OnClickListener#onClick(DialogInterface, int)
	*/
	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		
		// Every button, whatever which is, only closes the dialog.
		dialog.dismiss();
		
	}

}
