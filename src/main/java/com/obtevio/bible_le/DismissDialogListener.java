/*
 * Dismisses whichever dialog delivered the click, whichever item or button was chosen.
 */
package com.obtevio.bible_le;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
	private Library library;
	
	DismissDialogListener(Library library) {
		this.library = library;
	}
	
	public final void onClick(DialogInterface dialog, int item) {
		dialog.dismiss();
	}
}
