/*
 * Sends one fixed record to the host named by the sync_host string resource on port 7777, logging
 * any failure. The activity finishes at once without waiting for the thread.
 */
package com.obtevio.bible_le;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.InetAddress;
import java.net.Socket;

public class Synchronise
	extends Activity {
	
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		
		// The record is sent off the UI thread, which may not use the network.
		new Thread() {
			public void run() {
				try {
					Socket socket = new Socket(InetAddress.getByName(Synchronise.this.getString(R.string.sync_host)), 7777);

					OutputStream os = socket.getOutputStream();
					OutputStreamWriter osw = new OutputStreamWriter(os);
					osw.write("+||Bookmark||Category||Description||Passage||1||2||3||4");
					// Closing the writer flushes the record and closes the socket's output stream
					// before the socket itself is closed.
					osw.close();
					socket.close();
				} catch(Exception e) {
					Log.e("Synchronise", "Unable to connect to Sync server", e);
				}
			}
		}.start();
		
		finish();
	}

}
