/*
 * Requests a password reset for the email typed in the dialog. An empty field gets a toast and
 * stops; otherwise a toast announces the reset, and a background thread sends an HTTPS GET with
 * the encoded email to the book site's versioned genpassword.php. The first nine bytes of the
 * reply decide the closing toast, which is posted back on the UI thread: exactly "Result: 0" means
 * success, any other reply means an invalid address, and any exception means a connection error.
 */
package com.obtevio.bible_le;

import android.content.pm.PackageInfo;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.obtevio.bible_le.util.SslHttpClient;

import java.io.InputStream;

import org.apache.http.client.methods.HttpGet;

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
			// The version code of this package selects the versioned path on the server.
			packageInfo = library.getPackageManager().getPackageInfo("com.obtevio.bible_le", 0);
		} catch (Exception e) {
			Log.e(Library.class.getName(), "Unable to get package version for package " + "com.obtevio.bible_le", e);
		}
		// Create the URL
		String serverUrl = "https://" + library.getResources().getString(R.string.booksite);
		String url = 
			"v" + packageInfo.versionCode + "/" +
			"genpassword.php?" + 
			"email=" + Uri.encode(email);
		// Send the request over HTTPS, off the UI thread, which may not use the network; the answer
		// is shown on the UI thread
		final String address = serverUrl + "/" + url;
		new Thread() {
			public void run() {
				int message;
				try {
					InputStream connection = new SslHttpClient(library).execute(new HttpGet(address)).getEntity().getContent();
					// Nine bytes is exactly the length of "Result: 0"; the bytes are decoded with
					// the platform default charset.
					byte buffer[] = new byte[9];
					connection.read(buffer);
					String result = new String(buffer);
					if ("Result: 0".equals(result))
						message = R.string.password_reset;
					else
						message = R.string.invalid_email_address;
				} catch (Exception e) {
					Log.e("Library", "Unable to reset password", e);
					message = R.string.internet_connection_required;
				}
				// The result is copied into a final local so the anonymous Runnable can capture
				// it.
				final int text = message;
				library.runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(library, text, Toast.LENGTH_LONG).show();
					}
				});
			}
		}.start();
	}
}
