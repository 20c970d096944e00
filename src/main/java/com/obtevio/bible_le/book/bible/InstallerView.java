/*
 * Lists each book currently downloading or unpacking, with one label and one horizontal progress
 * bar per book, and keeps the bars reachable by book name for progress updates. onCreate registers
 * progressReceiver for the install and unpack progress broadcasts before building the layout, and
 * onDestroy unregisters it, so the two calls must stay paired. When nothing is downloading, a
 * single message fills the screen instead of the list.
 */
package com.obtevio.bible_le.book.bible;

import android.app.Activity;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obtevio.bible_le.R;
import com.obtevio.bible_le.book.BookInfo;
import com.obtevio.bible_le.book.BookInstaller;

import java.util.HashMap;
import java.util.Map;

public class InstallerView extends Activity {
	
	Handler progressHandler;
	private InstallProgressReceiver progressReceiver;
	/**
	 * Maps each book name to its ProgressBar; it is filled only in onCreate and stays empty when
	 * no downloads are in progress, so a lookup for any other book returns null.
	 */
	Map progressBars;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// set title
		setTitle("CadreBible Downloads");
		
		// create lookup map
		progressBars = new HashMap();
		
		// create receivers
		progressHandler = new InstallProgressHandler(this);	
		progressReceiver = new InstallProgressReceiver(this);
		
		// register for install and unpack progress broadcasts
		IntentFilter progress = new IntentFilter();
		progress.addAction("com.obtevio.bible_le.INSTALL_PROGRESS");
		progress.addAction("com.obtevio.bible_le.UNPACK_PROGRESS");
		// This registration is matched by the unregisterReceiver in onDestroy; Android throws if a
		// receiver that was never registered is unregistered.
		registerReceiver(progressReceiver, progress);
		
		// create a layout
		final LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		layout.setLayoutParams(lp);
		
		// see if there are any books currently being downloaded or unpacked
		final String[] books = BookInstaller.getInstance().getDownloadingBooks();
		
		// getDownloadingBooks is asked once, so books that start after the screen opens get no bar
		// until the activity is recreated.
		if(books.length > 0) {
		
			// add a download / unpack list
			for(String book: books) {
				
				final BookInfo info = BookInstaller.getInstance().getDownload(book);
				
				// add the label
				TextView label = new TextView(this);
				LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
				label.setLayoutParams(lp1);
				label.setText(info.getName());
				
				// add the progress bar
				ProgressBar progress1 = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
				progress1.setPadding(0, 0, 0, 10);
				progress1.setIndeterminate(false);
				LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
				progress1.setLayoutParams(lp2);				
				// The bar's range is number plus index and it starts at count: number 90 and index
				// 10 give a maximum of 100.
				progress1.setMax(info.getNumber() + info.getIndex());
				progress1.setProgress(info.getCount());				
	
				// The bar is stored under the same book name used to fetch its BookInfo, which is
				// the key later lookups must use.
				progressBars.put(book, progress1);
				
				// add to layout
				layout.addView(label);
				layout.addView(progress1);
				
			}
		} else {
		
			// add a message
			TextView message = new TextView(this);
			message.setText(R.string.install_no_downloads);
			LayoutParams lp3 = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			message.setLayoutParams(lp3);
			layout.addView(message);
		}
			
		// set the content
		this.setContentView(layout);
		
	}

	@Override
	protected void onDestroy() {
		// Unregistering here stops broadcasts from reaching a destroyed activity.
		super.onDestroy();
		
		// de-register receiver for install and unpack broadcasts
		unregisterReceiver(progressReceiver);
	}

}
