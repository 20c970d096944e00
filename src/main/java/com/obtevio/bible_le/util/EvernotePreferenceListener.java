/*
 * Opens the app's preferences screen on its Evernote category when clicked. It does this by
 * starting an activity for the custom PREFERENCES intent action, so whichever activity declares
 * that action receives a Category extra of "Evernote".
 */
package com.obtevio.bible_le.util;

import android.content.Context;
import android.content.Intent;
import android.view.View;

final class EvernotePreferenceListener implements View.OnClickListener {

	private final Context context;
	
	private SyncClickListener owner;
	
	EvernotePreferenceListener(SyncClickListener owner, Context context) {
		this.owner = owner;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		Intent preferences = new Intent("com.obtevio.intent.action.PREFERENCES");
		preferences.putExtra("Category", "Evernote");
		context.startActivity(preferences);
	}

}
