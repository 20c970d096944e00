/*
 * Dialog button handler that closes whichever dialog reported the click, regardless of which
 * button was pressed.
 */
package com.obtevio.bible_le.util;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {

	private ExportFailureDialog owner;
	
	DismissDialogListener(ExportFailureDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
