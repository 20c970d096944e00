package com.obtevio.bible_le;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.obtevio.bible_le.book.CatalogueEntry;
import com.obtevio.bible_le.book.BookItem;
import com.obtevio.bible_le.book.BookView;
import com.obtevio.bible_le.util.BibleUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

/**
 * The main screen: shows the current book's view with its tools and history drawers.
 */
public class Browser extends Activity {
	private BrowserMessageHandler messageHandler;
	private HistoryMap history;
	private BrowserEntry lastEntry;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Every book view reaches the browser through the shared context.
		BibleUtils.setContext(this);
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		if (prefs.getBoolean("FullScreen", true)) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		if (prefs.getBoolean("Keep_Screen_On", false)) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
		if (prefs.getBoolean("Sensor_Rotation", false)) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		}
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);

		this.messageHandler = new BrowserMessageHandler(this);
		this.history = new HistoryMap(this);
		loadHistory(prefs.getString("History", ""));

		if (BookManager.getInstance().getCurrentBook() == null) {
			openStartBook();
		}
		if (BookManager.getInstance().getCurrentBook() == null) {
			startActivity(new Intent("com.obtevio.intent.action.LIBRARY"));
		}
		BibleUtils.showHelp(this, "welcome", new Handler());
	}

	@Override
	protected void onResume() {
		super.onResume();
		displayCurrentBook();
	}

	@Override
	protected void onPause() {
		super.onPause();
		saveHistory();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (isFinishing()) {
			BookManager.getInstance().closeBook("");
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		BookView book = BookManager.getInstance().getCurrentBook();
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back closes the drawer that opened last, and leaves when none is open.
			if (book == null || !book.closePanel()) {
				finish();
			}
			return true;
		}
		if (keyCode == KeyEvent.KEYCODE_MENU && book != null) {
			book.togglePanel();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(Menu.NONE, 1, Menu.NONE, R.string.context_copy);
		return true;
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		BookView book = BookManager.getInstance().getCurrentBook();
		if (book != null && book.onMenuItemSelected(item)) {
			return true;
		}
		return super.onMenuItemSelected(featureId, item);
	}

	/**
	 * Shows the current book: its panel view, the history drawer and the position saved under
	 * its title, which pickers and editors may have changed meanwhile.
	 */
	public void displayCurrentBook() {
		BookView book = BookManager.getInstance().getCurrentBook();
		if (book == null) {
			openStartBook();
			book = BookManager.getInstance().getCurrentBook();
			if (book == null) {
				return;
			}
		}
		// The book reports its loading through the handler, so it gets it before its view exists.
		book.setHandler(this.messageHandler);
		View view = book.createPanelView();
		setContentView(view);
		BookItem current = book.getCurrent();
		String position = PreferenceManager.getDefaultSharedPreferences(this).getString(book.getTitle(),
				current != null ? current.toString() : "");
		book.loadBook(position, false);
		// Filled after the load, so that the visit it records is listed and gets its label.
		BookView.setUpListView(view);
	}

	public BrowserAdapter createHistoryMenu() {
		BrowserAdapter adapter = new BrowserAdapter(this);
		ArrayList entries = new ArrayList(this.history.values());
		// The newest visit comes first.
		Collections.reverse(entries);
		adapter.addAll(entries);
		return adapter;
	}

	public void recordVisit(BookView book, BookItem item) {
		BrowserEntry entry = new BrowserEntry(this, book.getBookName(), item);
		// A revisited place moves to the newest end.
		this.history.remove(entry.toString());
		this.history.put(entry.toString(), entry);
		this.lastEntry = entry;
	}

	public void setLastEntryLabel(String label) {
		if (this.lastEntry != null) {
			this.lastEntry.setValue(label);
		}
	}

	/**
	 * Opens the book visited last, else the first installed Bible of the catalogue.
	 */
	private void openStartBook() {
		BookManager manager = BookManager.getInstance();
		if (this.lastEntry != null) {
			manager.loadBook(this.lastEntry.getName(), "");
		}
		CatalogueManager catalogue = CatalogueManager.getInstance();
		CatalogueEntry info;
		for (int i = 1; manager.getCurrentBook() == null && (info = catalogue.getBook(i)) != null; i++) {
			if ("bible".equals(info.getType()) && info.isInstalled()) {
				manager.loadBook(catalogue.getPathByName(info.getName()), "");
			}
		}
	}

	/**
	 * Each line holds one entry, oldest first: book file, key and label, separated by '|'.
	 */
	private void loadHistory(String text) {
		String[] lines = text.split("\n");
		for (int i = 0; i < lines.length; i++) {
			final String[] fields = lines[i].split("\\|", 3);
			if (fields.length == 3) {
				BookItem item = null;
				if (fields[1].length() > 0) {
					item = new BookItem() {
						@Override
						public String toString() {
							return fields[1];
						}
					};
				}
				BrowserEntry entry = new BrowserEntry(this, fields[0], item);
				entry.setValue(fields[2]);
				this.history.put(entry.toString(), entry);
				this.lastEntry = entry;
			}
		}
	}

	void saveHistory() {
		StringBuilder text = new StringBuilder();
		Iterator i = this.history.values().iterator();
		while (i.hasNext()) {
			BrowserEntry entry = (BrowserEntry) i.next();
			text.append(entry.toString()).append('|').append(entry.getValue()).append('\n');
		}
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
		editor.putString("History", text.toString());
		editor.commit();
	}
}
