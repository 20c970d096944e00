/*
 * Dialog button listener that cancels the dialog whatever button was pressed, so any cancel
 * listener set on that dialog then runs.
 */
package com.obtevio.bible_le.util;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
	private HelpDialogRunnable owner;
	
	DismissClickListener(HelpDialogRunnable owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {
		dialog.cancel();
	}
}
