/*
 * Dismisses the dialog it was built with when its view is clicked, with no other action.
 */
package com.obtevio.bible_le;

import android.app.Dialog;
import android.view.View;

final class CloseDialogListener implements View.OnClickListener {
	private Library library;
	private final Dialog dialog;
	
	CloseDialogListener(Library library, Dialog dialog) {
		this.library = library;
		this.dialog = dialog;
	}
	
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
