/*
 * Final Runnable of a completed sync, run on the handler's thread: it shows the export-success
 * toast and dismisses the shared progress dialog. When any note titles were collected as failures,
 * it also lists them in an alert with a single OK button.
 */
package com.obtevio.bible_le.util;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.Toast;

import com.obtevio.bible_le.R;

final class ExportFailureDialog implements Runnable {
	
	private final Context context;
	private final StringBuilder builder;
	ExportFailureDialog(Context context, StringBuilder builder) {
		this.context = context;
		this.builder = builder;
	}
	
	@Override
	public final void run() {
		
		Toast.makeText(context, R.string.evernote_export_success_message, Toast.LENGTH_LONG).show();
		EvernoteSync.progressDialog.dismiss();
		
		// The builder holds entries like "A,\nB,\n"; an empty builder means no note failed in the
		// push loop.
		if (builder.length() > 0) {
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(BibleUtils.getContext());
			alertDialog.setTitle("Notes not exported");
			alertDialog.setMessage(builder.toString() + "\nPlease contact support@scripture-notes.example.");
			alertDialog.setPositiveButton("OK", new DismissDialogListener(this));
			alertDialog.show();
		}
		
	}
}
