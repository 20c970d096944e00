/*
 * Downloads one catalogue entry on a background thread, saves it in the download directory and,
 * for anything that is not a catalogue, unpacks the zip archive there, reporting each stage
 * through status-bar notifications. When a device id is given, the request goes over https to the
 * account endpoint with the email, the SHA-1 hex of the passwords and the device id. Otherwise it
 * fetches a versioned public path over plain http. Progress lives in the shared BookInstaller:
 * startTime counts downloaded bytes, and bytesDone and bytesTotal track unpacking. The downloads
 * map entry for the file name supplies the notification id. At the end of run, the caller's
 * Handler gets an empty message 0.
 */
package com.obtevio.bible_le.book;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;

import com.obtevio.bible_le.Browser;
import com.obtevio.bible_le.Library;
import com.obtevio.bible_le.R;
import com.obtevio.bible_le.util.BibleUtils;
import com.obtevio.bible_le.util.ErrorReporter;
import com.obtevio.bible_le.util.Sha1Util;
import com.obtevio.bible_le.util.SslHttpClient;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Runs the whole download and unpack job inside run(), so it must be started with start() for the
 * network and file work to stay off the calling thread.
 */
final class BookDownloader extends Thread {
	private BookInstaller manager;
	private final String email;
	private final String password;
	private final String newPassword;
	/**
	 * A non-null value selects the authenticated https download; null selects the plain http
	 * fetch, and then email and both passwords are never read.
	 */
	private final String deviceId;
	private final CatalogueEntry item;
	/**
	 * Used for the account error strings and the ReportErrors preference; the other resource
	 * lookups and notifications go through manager.context.
	 */
	private final Context context;
	/**
	 * Receives what=0 at the end of run; the message carries no result, so the receiver cannot
	 * tell success from failure by it.
	 */
	private final Handler handler;

	BookDownloader(BookInstaller bookManager, CatalogueEntry item, String deviceId, String password, String newPassword,
			String email, Context context, Handler handler) {
		this.manager = bookManager;
		this.item = item;
		this.deviceId = deviceId;
		this.password = password;
		this.newPassword = newPassword;
		this.email = email;
		this.context = context;
		this.handler = handler;
	}

	@Override
	public final void run() {
		
		// The notification id is the hashCode of the downloads entry, so that entry must already
		// be in the map before the thread starts, or this call throws.
		BookInstaller.showProgress(manager, 
				this.manager.downloads.get(this.item.getFileName()).hashCode(), 
				this.item.getName(), 
				this.manager.context.getResources().getString(R.string.downloading) + " " + this.item.getName(), 
				this.item.getSize(), 0);

		PackageInfo packageInfo = null;
		try {
			packageInfo = this.manager.context.getPackageManager().getPackageInfo("com.obtevio.bible_le", 0);
		} catch (Exception e) {
			Log.e(Library.class.getName(),
					"Unable to get package version for package com.obtevio.bible_le",
					e);
		}

		String host = this.manager.context.getResources().getString(R.string.installer_host);
		// The version code becomes the path prefix "v<code>/" and is also sent as the version
		// parameter.
		int packageVersion = packageInfo.versionCode;
		String destination = this.manager.context.getResources().getString(R.string.download_dir);
		String destFile = destination + File.separator + this.item.getFileName();
		String protocol;
		String filepath;
		// Every non-catalogue item is saved with ".zip" appended: file name "abc" becomes
		// "<download_dir>/abc.zip". That suffix is what later lets the unpack step run.
		if (!"catalogue".equals(this.item.getType())) {
			destFile = destFile + ".zip";
		}

		if (this.deviceId != null) {
			protocol = "https://";
			byte[] hash = null;

			String newPasswordString;
			try {
				hash = Sha1Util.sha1(this.password);
			} catch (Exception e) {
				Log.e("Installer", "Not able to hash password",
						e);
			}

			// hex-encode the hash, two digits per byte
			int temp = hash.length;
			newPasswordString = "";

			for (int i = 0; i < temp; i++) {
				// toHexString sign-extends negative bytes, so the leading "0" plus keeping only
				// the last two characters gives two digits either way. For example 0x0a gives "a",
				// then "0a"; -128 gives "ffffff80", then "0ffffff80", then "80".
				String hex = "0" + Integer.toHexString(hash[i]);
				newPasswordString =  newPasswordString + hex.substring(hex.length() - 2, hex.length());
			}

			String newPassword;
			// A new password is hashed only when it is non-empty; otherwise the newpassword
			// parameter is sent empty.
			if (this.newPassword != null && !"".equals(this.newPassword)) {
				try {
					hash = Sha1Util.sha1(this.newPassword);
				} catch (Exception e) {
					Log.e("Installer", "Not able to hash password",
									e);
				}

				temp = hash.length;
				newPassword = "";

				for (int i = 0; i < temp; i++) {
					byte b = hash[i];
					String hex = "0" + Integer.toHexString(b);
					newPassword = newPassword
							+ hex.substring(hex.length() - 2, hex.length());
				}
			} else {
				newPassword = "";
			}

			// Spaces are stripped from the email and hashes before URL-encoding, the product name
			// is encoded as it is, and the device id is appended without encoding.
			filepath = "v" + packageVersion + "/acct_download.php?email="
					+ URLEncoder.encode(this.email.replaceAll(" ", ""))
					+ "&password="
					+ URLEncoder.encode(newPasswordString.replaceAll(" ", ""))
					+ "&newpassword="
					+ URLEncoder.encode(newPassword.replaceAll(" ", ""))
					+ "&product=" + URLEncoder.encode(this.item.getName())
					+ "&deviceid=" + this.deviceId + "&version="
					+ packageVersion;
		} else {
			protocol = "http://";
			// The public path matches the saved file's name: catalogues are fetched by bare file
			// name, and everything else by file name plus ".zip".
			if ("catalogue".equals(this.item.getType())) {
				filepath = "v" + packageVersion + "/"
						+ this.item.getFileName();
			} else {
				filepath = "v" + packageVersion + "/" + this.item.getFileName()
						+ ".zip";
			}
		}

		InputStream in = null;
		BufferedOutputStream out = null;
		// Starts true and is cleared by the failure paths; it gates both the catalogue success
		// notice and the unzip step below.
		boolean downloadedAndUnzipped = true;

		try {
			DefaultHttpClient client = new SslHttpClient(BibleUtils.getContext());
			HttpGet getReq = new HttpGet(protocol + host + "/" + filepath);
			HttpResponse httpResponse = client.execute(getReq);
		    HttpEntity resEntity = httpResponse.getEntity();
			InputStream httpin = resEntity.getContent();
			in = httpin;

			out = new BufferedOutputStream(new FileOutputStream(destFile));

			// retry counts reads rather than retries, and is used only to pace progress updates.
			byte[] buffer = new byte[2048];
			long retry = 0L;

			while (true) {
				retry++;
				int bytesRead = in.read(buffer);
				if (bytesRead == -1) {
					// At end of stream, startTime holds the bytes received. This test relies on
					// startTime being 0 when the download began: a total of 0 means nothing
					// arrived and produces the "no URL found" error notice.
					if (this.manager.startTime == 0L) {
						NotificationManager notification = (NotificationManager) this.manager.context
								.getSystemService(Context.NOTIFICATION_SERVICE);
						notification.cancel(this.manager.downloads
								.get(this.item.getFileName()).hashCode());
						this.manager.downloads.remove(this.item.getFileName());
						Notification notification2 = new Notification(
								android.R.drawable.stat_notify_error,

								this.manager.context.getResources().getString(
										R.string.installer_install_error)
										+ this.item.getName(), System
										.currentTimeMillis());
						notification2.flags = Notification.FLAG_AUTO_CANCEL;
						Intent intent = BookInstaller.createDetailIntent(
								this.item.getName(),
								this.manager.context.getResources().getString(
										R.string.no_url_found),
								this.manager.context.getResources().getString(
										R.string.installer_nofile_detail));
						PendingIntent pendingIntent = PendingIntent
								.getActivity(this.manager.context, 1, intent,
										PendingIntent.FLAG_CANCEL_CURRENT);
						BookInstaller.setLatestEventInfo(notification2,
										this.manager.context,
										this.manager.context.getResources()
												.getString(
														R.string.installer_install_error),
										this.item.getDescription()
												+ this.manager.context
														.getResources()
														.getString(
																R.string.no_url_found),
										pendingIntent);
						// The error notice gets a time-based id so it does not replace or get
						// cancelled with the progress notice, whose id comes from the downloads
						// entry.
						notification.notify((int) System.currentTimeMillis(),
								notification2);
						downloadedAndUnzipped = false;
					} else {
						// a short response is a result message from the account server
						if (this.manager.startTime < 100L) {
							NotificationManager notificationManager = (NotificationManager) this.manager.context
									.getSystemService(Context.NOTIFICATION_SERVICE);
							notificationManager.cancel(this.manager.downloads
									.get(this.item.getFileName()).hashCode());
							this.manager.downloads.remove(this.item
									.getFileName());
							StringBuilder sb = new StringBuilder();

							try {
								// Decodes the first startTime bytes of the buffer, which hold the
								// last chunk read, using the platform charset.
								String s = new String(buffer, 0,
										(int) this.manager.startTime);
								if (s.startsWith("Result: ")) {
									String errorCode = s.substring(
											s.indexOf(" ") + 1);

									try {
										// For example the body "Result: -2" yields errorCode "-2",
										// which selects installer_email_password. A non-numeric
										// code logs and appends unexpected_result.
										int code = Integer
												.valueOf(errorCode);
										// Codes other than -1, -2 and -3 append nothing. So does a
										// short body that does not start with "Result: ". In both
										// cases sb stays empty, no error is raised, and the short
										// file is kept as the download.
										switch (code) {
										case -1:
											sb.append(context
													.getResources()
													.getString(
															R.string.installer_removed));
											break;
										case -2:
											sb.append(context
													.getResources()
													.getString(
															R.string.installer_email_password));
											break;
										case -3:
											sb.append(context
													.getResources()
													.getString(
															R.string.installer_max_devices));
										}
									} catch (Exception codeException) {
										Log.e("Installer",
												"Unexpected installer result code of "
														+ errorCode, codeException);
										sb.append(context.getResources()
												.getString(
														R.string.unexpected_result));
									}
								}
							} catch (Exception readException) {
								Log.e("Installer",
										"Unable to read result from account download.",
										readException);
								sb.append(context.getResources().getString(
										R.string.unreadable_result));
							}

							// Only a non-empty message counts as failure. The regex drops
							// everything from "?" on, so the email and password hashes stay out of
							// the log.
							if (sb.length() > 0) {
								downloadedAndUnzipped = false;
								Log.e(Browser.class.getName(),
										"Unable to download "
												+ host + "/" + filepath.replaceAll("\\?.*", "")
												+ " to " + destFile + ":" + sb);
								Notification notification = new Notification(
										android.R.drawable.stat_notify_error,

										this.manager.context.getResources()
												.getString(
														R.string.download_failed)
												+ " "
												+ this.item.getName(),
										System.currentTimeMillis());
								notification.flags = Notification.FLAG_AUTO_CANCEL;
								Intent intent = BookInstaller
										.createDetailIntent(
												this.item.getName(),
												sb.toString(),
												this.manager.context
														.getResources()
														.getString(
																R.string.installer_account_error_detail));
								PendingIntent pendingIntent = PendingIntent
										.getActivity(
												this.manager.context,
												1,
												intent,
												PendingIntent.FLAG_CANCEL_CURRENT);
								BookInstaller.setLatestEventInfo(notification,
												this.manager.context,
												this.manager.context
														.getResources()
														.getString(
																R.string.installer_account_error),
												this.item.getDescription()
														+ ": " + sb,
												pendingIntent);
								notificationManager.notify(
										(int) System.currentTimeMillis(),
										notification);
							}
						}
					}

					// The catalogue success notice is shown whenever no failure was flagged. The
					// downloads entry may already be gone here, hence the null check before
					// cancelling.
					if ("catalogue".equals(this.item.getType()) && downloadedAndUnzipped) {
						NotificationManager notification = (NotificationManager) this.manager.context
								.getSystemService(Context.NOTIFICATION_SERVICE);
						if (this.manager.downloads.get(this.item.getFileName()) != null) {
							notification.cancel(this.manager.downloads.get(
									this.item.getFileName()).hashCode());
						}
						Notification n = new Notification(
								android.R.drawable.stat_sys_download_done,

								this.item.getName()
										+ " "
										+ this.manager.context
												.getResources()
												.getString(
														R.string.installer_installed),
								System.currentTimeMillis());
						n.flags = Notification.FLAG_AUTO_CANCEL;
						Intent intent = BookInstaller.createDetailIntent(
								this.item.getName(),
								this.manager.context.getResources()
										.getString(R.string.installer_catalogue_summary),
								this.manager.context.getResources()
										.getString(R.string.installer_catalogue_detail));
						PendingIntent pendingIntent = PendingIntent
								.getActivity(this.manager.context, 1,
										intent,
										PendingIntent.FLAG_CANCEL_CURRENT);
						BookInstaller.setLatestEventInfo(n,
								this.manager.context,
								this.manager.context.getResources()
										.getString(R.string.installer_refreshed),
								this.manager.context.getResources()
										.getString(R.string.installer_refreshed)
										+ " " + this.item.getName(),
								pendingIntent);
						notification.notify(
								(int) System.currentTimeMillis(), n);
					}
					break;
				}

				// Every 50th read (at most 50 × 2048 = 102,400 bytes) refreshes the notification
				// and broadcasts INSTALL_PROGRESS with the running byte total, cast to int.
				out.write(buffer, 0, bytesRead);
				this.manager.startTime += (long) bytesRead;
				if (retry % 50L == 0L) {
					BookInstaller.showProgress(manager, 
							this.manager.downloads.get(this.item.getFileName()).hashCode(), 
							this.item.getName(), 
							this.manager.context.getResources().getString(R.string.downloading) + " " + this.item.getName(), 
							this.item.getSize(), (int) this.manager.startTime);
					this.manager.context.sendBroadcast(new Intent("com.obtevio.bible_le.INSTALL_PROGRESS").putExtra("book", this.item.getFileName()).putExtra("progress", (int) this.manager.startTime));
				}
			}
		} catch (Exception downloadException) {
			// Any failure to connect, read or write lands here. The log again strips the query,
			// and the progress notice is cancelled only if its downloads entry still exists.
			Log.e(Browser.class.getName(),
					"Unable to download " + host + "/"
							+ filepath.replaceAll("\\?.*", "") + " to " + destFile, downloadException);
			NotificationManager notificationManager = (NotificationManager) this.manager.context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			if (this.manager.downloads != null
					&& this.manager.downloads
							.get(this.item.getFileName()) != null) {
				notificationManager.cancel(this.manager.downloads
						.get(this.item.getFileName()).hashCode());
				downloadedAndUnzipped = false;
				this.manager.downloads.remove(this.item.getFileName());
			}

			Notification notification = new Notification(
					android.R.drawable.stat_notify_error,

					this.manager.context.getResources().getString(
							R.string.download_failed)
							+ " " + this.item.getName(),
					System.currentTimeMillis());
			notification.flags = Notification.FLAG_AUTO_CANCEL;
			Intent intent = BookInstaller
					.createDetailIntent(this.item.getName(),
							downloadException.getMessage(),
					this.manager.context.getResources().getString(
							R.string.installer_download_error_detail));
			PendingIntent pendingIntent = PendingIntent.getActivity(
					this.manager.context, 1, intent,
					PendingIntent.FLAG_CANCEL_CURRENT);
			BookInstaller.setLatestEventInfo(notification,
							this.manager.context,
							this.manager.context.getResources().getString(
									R.string.download_failed),
							this.item.getDescription() + ": "
									+ downloadException.getMessage(), pendingIntent);
			notificationManager.notify((int) System.currentTimeMillis(),
					notification);
			// Error reporting is opt-in through the ReportErrors preference, which defaults to
			// false.
			SharedPreferences prefs = PreferenceManager
					.getDefaultSharedPreferences(this.context);
			if (prefs.getBoolean("ReportErrors", false)) {
				ErrorReporter.reportError(downloadException);
			}
		} finally {
			try {
				if (in != null) {
					in.close();
				}

				if (out != null) {
					out.close();
				}
			} catch (IOException ignored) {
			}

		}

		// Unpacking runs only when no failure was flagged, the file exists and its name ends in
		// "zip", which the naming above limits to non-catalogue items.
		if (downloadedAndUnzipped && (new File(destFile)).exists()
				&& destFile.endsWith("zip")) {
			ZipFile zipFile = null;
			try {
				zipFile = new ZipFile(destFile);
				Enumeration entries = zipFile.entries();

				while (entries.hasMoreElements()) {
					ZipEntry entry = (ZipEntry) entries.nextElement();
					// Each entry name is resolved through entryFile, so a name escaping the
					// destination throws and is handled as an install error. File entries are
					// opened directly, so their parent folders must already exist, for example
					// from an earlier directory entry.
					if (entry.isDirectory()) {
						entryFile(destination, entry.getName())
								.mkdirs();
					} else {
						filepath = entryFile(destination, entry.getName())
								.getPath();
						InputStream entryIn = zipFile.getInputStream(entry);
						BufferedOutputStream dest = new BufferedOutputStream(
								new FileOutputStream(filepath));
						// bytesDone is set per entry to that entry's uncompressed size and serves
						// as the progress maximum; bytesTotal restarts at 0 and counts the bytes
						// written for this entry.
						this.manager.bytesDone = entry.getSize();
						
						BookInstaller.showProgress(manager, 
								this.manager.downloads.get(this.item.getFileName()).hashCode(), 
								this.item.getName(), 
								this.manager.context.getResources().getString(R.string.installing) + " " + this.item.getName(), 
								(int) this.manager.bytesDone, 0);

						this.manager.getDownload(this.item.getFileName()).setIndex((int) this.manager.bytesDone);
						this.manager.bytesTotal = 0L;

						int count = 0;
						byte[] data = new byte[2048];

						try {
						while (true) {
							int bytesWritten = entryIn.read(data);
							if (bytesWritten < 0) {
								entryIn.close();
								dest.close();
								(new File(destFile)).delete();
								break;
							}
							
							dest.write(data, 0, bytesWritten);
							this.manager.bytesTotal += bytesWritten;
							// The broadcast carries only the size of the chunk just written, not a
							// running total, so receivers must add the values up themselves.
							this.manager.context.sendBroadcast(new Intent("com.obtevio.bible_le.UNPACK_PROGRESS").putExtra("book", this.item.getFileName()).putExtra("progress", bytesWritten));
							++count;

							// Every 50 chunks the notification shows bytesTotal out of this
							// entry's bytesDone.
							if (count % 50 == 0) {
								BookInstaller.showProgress(manager, 
	    								this.manager.downloads.get(this.item.getFileName()).hashCode(), 
	    								this.item.getName(), 
	    								this.manager.context.getResources().getString(R.string.installing) + " " + this.item.getName(), 
	    								(int) this.manager.bytesDone, (int) this.manager.bytesTotal);
							}
						}
						} finally {
							entryIn.close();
							dest.close();
						}
					}
				}

				// After the last entry, the progress notice is swapped for an "installed" notice
				// and the downloads entry is removed.
				NotificationManager notification = (NotificationManager) this.manager.context
						.getSystemService(Context.NOTIFICATION_SERVICE);
				notification.cancel(this.manager.downloads
						.get(this.item.getFileName()).hashCode());
				this.manager.downloads.remove(this.item.getFileName());
				Notification n = new Notification(
						android.R.drawable.stat_sys_download_done, "CadreBible "
								+ this.item.getName()
								+ " "
								+ this.manager.context.getResources().getString(
										R.string.installer_installed),
						System.currentTimeMillis());
				n.flags = Notification.FLAG_AUTO_CANCEL;
				Intent intent = BookInstaller.createDetailIntent(
						this.item.getName(),
						this.manager.context.getResources().getString(R.string.installer_installed),
						this.manager.context.getResources().getString(R.string.installer_installed_detail));
				PendingIntent pendingIntent = PendingIntent.getActivity(
						this.manager.context, 1, intent,
						PendingIntent.FLAG_CANCEL_CURRENT);
				BookInstaller.setLatestEventInfo(n,
						this.manager.context,
						this.manager.context.getResources().getString(R.string.installer_installed),
						this.manager.context.getResources().getString(R.string.installer_installed)
								+ " " + this.item.getName(), pendingIntent);
				notification
						.notify((int) System.currentTimeMillis(), n);
			} catch (Exception unzipException) {
				Log.e(Browser.class.getName(), "Unable to unzip " + destFile,
						unzipException);
				NotificationManager notification = (NotificationManager) this.manager.context
						.getSystemService(Context.NOTIFICATION_SERVICE);
				if (this.manager.downloads.get(this.item.getFileName()) != null) {
					notification.cancel(this.manager.downloads
							.get(this.item.getFileName()).hashCode());
				}
				this.manager.downloads.remove(this.item.getFileName());
				Notification n = new Notification(
						android.R.drawable.stat_notify_error,

						this.manager.context.getResources().getString(
								R.string.installer_install_error)
								+ " " + this.item.getName(),
						System.currentTimeMillis());
				n.flags = Notification.FLAG_AUTO_CANCEL;
				Intent intent = BookInstaller.createDetailIntent(
						this.item.getName(),
						this.manager.context.getResources().getString(
								R.string.installer_install_error),
						this.manager.context.getResources().getString(
								R.string.installer_install_error_detail));
				PendingIntent pendingIntent = PendingIntent.getActivity(
						this.manager.context, 1, intent,
						PendingIntent.FLAG_CANCEL_CURRENT);
				BookInstaller.setLatestEventInfo(n,
						this.manager.context,
						this.manager.context.getResources().getString(
								R.string.installer_install_error),
						this.item.getDescription() + ": " + unzipException.getMessage(),
						pendingIntent);
				notification.notify((int) System.currentTimeMillis(), n);
				SharedPreferences prefs = PreferenceManager
						.getDefaultSharedPreferences(this.context);
				if (prefs.getBoolean("ReportErrors", false)) {
					ErrorReporter.reportError(unzipException);
				}
			} finally {
				if (zipFile != null) {
					try {
						zipFile.close();
					} catch (IOException ignored) {
					}
				}
			}
		}

		this.handler.sendEmptyMessage(0);
	}

	/**
	 * Canonicalizes both paths and accepts only the destination itself or a path under it. For
	 * example "../x" resolves above the destination and throws IOException. Adding a trailing
	 * separator to the prefix keeps a sibling folder such as "/dl2/x" from passing a check against
	 * "/dl".
	 */
	private static File entryFile(String destination, String name) throws IOException {
		File base = new File(destination + File.separator).getCanonicalFile();
		File file = new File(destination + File.separator + name).getCanonicalFile();
		String prefix = base.getPath().endsWith(File.separator) ? base.getPath()
				: base.getPath() + File.separator;
		if (!file.equals(base) && !file.getPath().startsWith(prefix)) {
			throw new IOException("Zip entry " + name + " is outside of " + destination);
		}
		return file;
	}
}
