/*
 * Keeps the remembered account credentials in step with the remember checkbox. Checking it writes
 * the current email and password fields to default shared preferences under AccountDownloadEmail
 * and AccountDownloadPassword, and unchecking it removes both keys.
 */
package com.obtevio.bible_le;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.CompoundButton;
import android.widget.EditText;

final class SaveCredentialsListener implements CompoundButton.OnCheckedChangeListener {
	private Library library;
	private final EditText emailField; 
	private final EditText passwordField;
	
	SaveCredentialsListener(Library library, EditText emailField, EditText passwordField) {
		this.library = library;
		this.emailField = emailField;
		this.passwordField = passwordField;
	}
	
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(library);
		SharedPreferences.Editor editor = settings.edit();
		if (isChecked) {
			editor.putString("AccountDownloadEmail", emailField.getText().toString());
			editor.putString("AccountDownloadPassword", passwordField.getText().toString());
		} else {
			editor.remove("AccountDownloadEmail");
			editor.remove("AccountDownloadPassword");
		}
		// commit writes synchronously, so the stored values are already in place when the callback
		// returns.
		editor.commit();
	}
}
