/*
 * Handles the confirm button of the account download dialog: it checks the new password against
 * its confirmation, stores or clears the remembered email and password in default shared
 * preferences according to the remember box, and, once email and password are both non-empty,
 * passes the book, the credentials and a device key to BookInstaller and then dismisses the
 * dialog. Each failed check shows a long toast instead and leaves the dialog open.
 */
package com.obtevio.bible_le;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.obtevio.bible_le.book.CatalogueEntry;
import com.obtevio.bible_le.book.BookInstaller;
import com.obtevio.bible_le.util.BibleUtils;

final class AccountDownloadListener implements View.OnClickListener {
	private Library library;
	private final EditText emailField;
	private final EditText passwordField;
	private final EditText newPasswordField;
	private final EditText confirmPasswordField;
	private final CheckBox rememberBox;
	private final CatalogueEntry book;
	private final Dialog dialog;
	
	AccountDownloadListener(Library library, EditText emailField, EditText passwordField, EditText newPasswordField, EditText confirmPasswordField, CheckBox rememberBox, CatalogueEntry book, Dialog dialog) {
		this.library = library;
		this.emailField = emailField;
		this.passwordField = passwordField;
		this.newPasswordField = newPasswordField;
		this.confirmPasswordField = confirmPasswordField;
		this.rememberBox = rememberBox;
		this.book = book;
		this.dialog = dialog;
	}
	
	public final void onClick(View v) {
		// Check values
		String email = emailField.getText().toString();
		String password = passwordField.getText().toString();
		String newPassword = newPasswordField.getText().toString();
		String confirmPassword = confirmPasswordField.getText().toString();
		
		// An empty new password means no password change and passes; otherwise both fields must
		// match exactly, so "abc" against "abc " fails.
		if ("".equals(newPassword) || confirmPassword.equals(newPassword)) {
			// Save preferences
			SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(library);
			SharedPreferences.Editor editor = settings.edit();
			// These are the same keys that SaveCredentialsListener writes when the box is toggled.
			// Saving or clearing happens before the empty-field check, so the stored state follows
			// the box even when no install starts.
			if (rememberBox.isChecked()) {
				editor.putString("AccountDownloadEmail", email);
				editor.putString("AccountDownloadPassword", password);
			} else {
				editor.remove("AccountDownloadEmail");
				editor.remove("AccountDownloadPassword");
			}
			editor.commit();
			
			if ((email.length() > 0) && (password.length() > 0)) {
				// Verify that we can read the wifi interface
				WifiManager wifiManager = (WifiManager) BibleUtils.getContext().getSystemService(Context.WIFI_SERVICE);
				WifiInfo info = wifiManager.getConnectionInfo();
				// The device key is taken from the wifi MAC address, then the secure Android ID,
				// then the fixed string "emulator", in that order.
				String key = info.getMacAddress();
				if (key == null)
					key = Settings.Secure.getString(library.getContentResolver(), Settings.Secure.ANDROID_ID);
				if (key == null)
					key = "emulator";
				if ((info != null) && (key != null)) {
					// Install the book
					BookInstaller.getInstance().installWithDetails(library, book, library.downloadHandler, email, password, newPassword, key);
					dialog.dismiss();
				} else {
					Toast toast = Toast.makeText(library, R.string.wifi_required, Toast.LENGTH_LONG);
					toast.show();
				}
			} else {
				Toast toast = Toast.makeText(library, R.string.enter_email_and_password, Toast.LENGTH_LONG);
				toast.show();
			}
		} else {
			Toast toast = Toast.makeText(library, R.string.password_does_not_match, Toast.LENGTH_LONG);
			toast.show();
		}
	}
}
