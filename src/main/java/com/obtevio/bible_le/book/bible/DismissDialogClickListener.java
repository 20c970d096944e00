/*
 * Closes the dialog it is attached to on any button press, ignoring which button was pressed and
 * taking no other action.
 */
package com.obtevio.bible_le.book.bible;

import android.content.DialogInterface;

// CLASS: DismissDialogClickListener
final class DismissDialogClickListener implements DialogInterface.OnClickListener {
	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		dialog.dismiss();
	}

	private AddVerse addVerse;

	DismissDialogClickListener(final AddVerse addVerse) {
		super();
		this.addVerse = addVerse;
	}
}
