/*
 * Click handler for the sync confirmation dialog. It reads the stored credentials; if either is
 * empty, it shows a second dialog wired to EvernotePreferenceListener and stops there. Otherwise
 * it creates the static handler and progress dialog that EvernoteSync and the posted Runnables
 * share. It then shows the dialog and starts a BackgroundTaskThread built with this listener.
 */
package com.obtevio.bible_le.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;

import com.obtevio.bible_le.R;

final class SyncClickListener implements View.OnClickListener {

	private final Context context;
	
	SyncClickListener(Context context) {
		this.context = context;
	}
	
	@Override
	public final void onClick(View button) {
		
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.context);
		String evernoteUsername = sharedPreferences.getString("EvernoteUsername", "");
		String evernotePassword = sharedPreferences.getString("EvernotePassword", "");
		
		if ("".equals(evernoteUsername) || "".equals(evernotePassword)) {
			ConfirmDialog dialog = new ConfirmDialog(this.context, this.context.getString(R.string.no_evernote_credentials_message), new EvernotePreferenceListener(this, this.context), null);
			dialog.show();
			return;
		}
		
		// new Handler() binds to this thread's Looper, so Runnables posted from the background
		// thread run here; it must be set before the thread starts.
		EvernoteSync.handler = new Handler();
		EvernoteSync.progressDialog = new ProgressDialog(this.context);
		EvernoteSync.progressDialog.setTitle("Evernote Sync");
		EvernoteSync.progressDialog.setIcon(R.drawable.evernote_logo);
		EvernoteSync.progressDialog.setIndeterminate(true);
		EvernoteSync.progressDialog.show();
		
		BackgroundTaskThread syncThread = new BackgroundTaskThread(this);

		syncThread.start();
		
	}
}
