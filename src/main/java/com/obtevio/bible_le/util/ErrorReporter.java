/*
 * Posts a throwable's class name, message and a condensed stack trace as a URL-encoded form to the
 * address in the error_report_url string resource, and logs each line of the reply. Any Exception
 * raised while building or sending the report is caught and logged, so reportError does not pass
 * one on to its caller.
 */
package com.obtevio.bible_le.util;

import android.util.Log;

import com.obtevio.bible_le.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

/**
 * Send an error report over the web.
 *
 */
public class ErrorReporter {

	public static void reportError(Throwable e) {
		try {
			String data = URLEncoder.encode("Class", "UTF-8") + "=" + URLEncoder.encode(e.getClass().getName(), "UTF-8");
			// String.valueOf turns a null message into the text "null", because URLEncoder.encode
			// does not accept null.
			data += "&" + URLEncoder.encode("Message", "UTF-8") + "=" + URLEncoder.encode(String.valueOf(e.getMessage()), "UTF-8");
			StringBuilder sb = new StringBuilder();
			StackTraceElement[] trace = e.getStackTrace();
			for (StackTraceElement element : trace) {
				// Frames are joined with no separator, each written as Class.method(line), so the
				// whole trace travels as one form field.
				sb.append(element.getClassName() + "." + element.getMethodName() + "(" + element.getLineNumber() + ")");
			}
			data += "&" + URLEncoder.encode("Stack", "UTF-8") + "=" + URLEncoder.encode(sb.toString(), "UTF-8");
			// Send data 
			URL url = new URL(BibleUtils.getContext().getString(R.string.error_report_url));
			URLConnection conn = url.openConnection();
			// Enabling output makes an HTTP connection send the form as a POST body.
			conn.setDoOutput(true);
			OutputStreamWriter writer = null;
			BufferedReader reader = null;
			try {
				writer = new OutputStreamWriter(conn.getOutputStream());
				writer.write(data);
				writer.flush();
				// Get the response
				reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
				String line;
				while ((line = reader.readLine()) != null) {
					Log.d(ErrorReporter.class.getName(), line);
				}
			} finally {
				// The nested finally blocks ensure the reader is closed and the connection is
				// disconnected even if an earlier close throws.
				try {
					if (writer != null) writer.close();
				} finally {
					try {
						if (reader != null) reader.close();
					} finally {
						if (conn instanceof HttpURLConnection) ((HttpURLConnection) conn).disconnect();
					}
				}
			}
		} catch (Exception ex) {
			Log.e(ErrorReporter.class.getName(), "Unable to report error", ex);
		}
	}

}
