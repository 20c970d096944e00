/*
 * Runnable posted to the sync handler when connecting or logging in fails in EvernoteSync.sync; it
 * shows a long toast and dismisses the shared progress dialog.
 */
package com.obtevio.bible_le.util;

import android.content.Context;
import android.widget.Toast;

final class ConnectionFailedNotifier implements Runnable {
	
	private final Context context;
	
	ConnectionFailedNotifier(Context context) {
		this.context = context;
	}
	
	@Override
	public final void run() {
		Toast.makeText(this.context, "Unable to connect to Evernote. Please check your Evernote account details or try again later.", Toast.LENGTH_LONG).show();
		EvernoteSync.progressDialog.dismiss();
	}
}
