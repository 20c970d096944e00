/*
 * Posted by syncNotes when an exception escapes its main try block; shows the generic sync-failure
 * toast and dismisses the shared progress dialog.
 */
package com.obtevio.bible_le.util;

import android.content.Context;
import android.widget.Toast;

import com.obtevio.bible_le.R;

final class SyncFailedNotifier implements Runnable {

	private final Context context;
	
	SyncFailedNotifier(Context context) {
		this.context = context;
	}
	
	@Override
	public final void run() {
		Toast.makeText(context, R.string.generic_sync_failure_message, Toast.LENGTH_LONG).show();
		EvernoteSync.progressDialog.dismiss();
	}
}
