package com.obtevio.bible_le;

import android.content.pm.PackageInfo;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import java.io.InputStream;
import java.net.URL;

final class PasswordResetListener implements View.OnClickListener {
	private Library library;
	private final EditText emailField;
	
	PasswordResetListener(Library library, EditText emailField) {
		this.library = library;
		this.emailField = emailField;
	}
	
	public final void onClick(View v) {
		// Get email
		String email = emailField.getText().toString();
		if ((email == null) || ("".equals(email))) {
			Toast toast = Toast.makeText(library, R.string.email_address_required, Toast.LENGTH_LONG);
			toast.show();
			return;
		}
		Toast toast = Toast.makeText(library, R.string.reset_password_message, Toast.LENGTH_LONG);
		toast.show();
		// Get the application's current version
		PackageInfo packageInfo = null;
		try {
			packageInfo = library.getPackageManager().getPackageInfo("com.obtevio.bible_le", 0);
		} catch (Exception e) {
			Log.e(Library.class.getName(), "Unable to get package version for package " + "com.obtevio.bible_le", e);
		}
		// Create the URL
		String serverUrl = "http://" + library.getResources().getString(R.string.booksite);
		String url = 
			"v" + packageInfo.versionCode + "/" +
			"genpassword.php?" + 
			"email=" + Uri.encode(email);
		// Send the request
		try {
			URL targetServerURL = new URL(serverUrl + "/" + url);
			InputStream connection = targetServerURL.openConnection().getInputStream();
			byte buffer[] = new byte[9];
			connection.read(buffer);
			String result = new String(buffer);
			if ("Result: 0".equals(result))
				toast = Toast.makeText(library, R.string.password_reset, Toast.LENGTH_LONG);
			else
				toast = Toast.makeText(library, R.string.invalid_email_address, Toast.LENGTH_LONG);
			toast.show();
		} catch (Exception e) {
			Log.e("Library", "Unable to reset password", e);
			toast = Toast.makeText(library, R.string.internet_connection_required, Toast.LENGTH_LONG);
			toast.show();
		}
	}
}
