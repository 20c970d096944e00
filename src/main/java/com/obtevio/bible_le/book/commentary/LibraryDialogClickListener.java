package com.obtevio.bible_le.book.commentary;

import android.content.DialogInterface;
import android.content.Intent;

import com.obtevio.bible_le.util.BibleUtils;

/**
 * Handler for button click to launch the library activity from the alert
 * dialog.
 */
final class LibraryDialogClickListener implements DialogInterface.OnClickListener
{
	private ResourceListAdapter host;
	
	/**
	 * Set up the reference to the host.
	 */
	LibraryDialogClickListener(final ResourceListAdapter control) {
		
		this.host = control;
	}
	
	/**
	 * Click event handler. Launches the library activity and closes the
	 * dialog.
	 */
	@Override
	public final void onClick(final DialogInterface dialog, final int which)
	{
		Intent intent = new Intent("com.obtevio.intent.action.LIBRARY");
		// Started from the shared application context rather than from the dialog. The dialog is
		// dismissed afterwards so it does not stay over the library.
		BibleUtils.getContext().startActivity(intent);
		dialog.dismiss();
	}
}
