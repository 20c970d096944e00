/*
 * Abstract base for a screen that shows one book. It opens a BibleTextSource when the book name
 * qualifies, keeps a list of BookItem entries the user has toggled, tracks the selected item and
 * manages a stack of open sliding panels. Selecting with navigation records a visit in the Browser
 * history. setUpPanels fills the side grid with its action buttons. Subclasses supply the content
 * and panel views, book loading, formatting and refresh. Panels pushed by togglePanel or
 * onPanelOpened are closed most-recent-first by closePanel.
 */
package com.obtevio.bible_le.book;

import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.obtevio.bible_le.Browser;
import com.obtevio.bible_le.BrowserAdapter;
import com.obtevio.bible_le.R;
import com.obtevio.bible_le.book.bible.BibleReference;
import com.obtevio.bible_le.util.BibleUtils;
import com.obtevio.bible_le.util.ErrorReporter;
import com.obtevio.bible_le.widget.BackInterpolator;
import com.obtevio.bible_le.widget.EaseType;
import com.obtevio.bible_le.widget.Panel;

import java.util.ArrayList;
import java.util.Stack;

public abstract class BookView {
	BibleTextSource reader;
	Handler handler;
	/**
	 * Toggled items in insertion order; membership is decided by equals, through indexOf and
	 * contains.
	 */
	private final ArrayList items;
	private final String bookName;
	private BookItem selected;
	/**
	 * Open panels with the most recent on top; popPanel removes a given panel wherever it sits in
	 * the stack.
	 */
	private Stack panelStack;
	final Handler uiHandler;

	protected BookView(String bookName) {
		UpdateHandler updateHandler = new UpdateHandler(this);
		this.uiHandler = updateHandler;
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(BibleUtils.getContext());
		this.bookName = bookName;
		ArrayList list = new ArrayList();
		this.items = list;
		Stack stack = new Stack();
		this.panelStack = stack;
		// A reader is created only when ".c" occurs after the first character, for example
		// "abc.cx" (index 3). If opening fails, reader stays null and the error is logged.
		if (bookName.indexOf(".c") > 0) {
			try {
				this.reader = new BibleTextSource(bookName, prefs);
			} catch (Exception e) {
				Log.e("BookReader", "Unable to get reader for book " + bookName, e);
				if (prefs.getBoolean("ReportErrors", false)) {
					ErrorReporter.reportError(e);
				}
			}
		} else {
			this.reader = null;
		}
		// reset the view mode when the book lacks what the stored mode needs
		if ((this.reader != null) && !prefs.getBoolean("Parallel_View_Open", false)) {
			int i = prefs.getInt("Mode", 0);
			// Mode 1 is reset to 0 when the book has neither dictionary refs nor notes. Any mode
			// above 0 is also reset when hasStrongs() is true. Mode 0 is never changed, and
			// nothing is checked while Parallel_View_Open is set.
			if (((i == 1) && !this.reader.hasDictRefs() && !this.reader.hasNotes())
					|| ((i > 0) && this.reader.hasStrongs())) {
				SharedPreferences.Editor editor = prefs.edit();
				editor.putInt("Mode", 0);
				editor.commit();
			}
		}
	}

	/**
	 * The byte argument is ignored; this simply delegates to the one-argument constructor.
	 */
	public BookView(String bookName, byte unused) {
		this(bookName);
	}

	/**
	 * Requires the app context to be a Browser, since the history adapter is built before rootView
	 * is checked. Cache colour hint 0 makes the list background transparent.
	 */
	public static void setUpListView(View rootView) {
		BrowserAdapter historyAdapter = ((Browser) BibleUtils.getContext()).createHistoryMenu();
		if (rootView != null) {
			Panel panel = (Panel) rootView.findViewById(R.id.browser_slider);
			if (panel != null) {
				ListView listView = (ListView) panel.getContent();
				if (listView != null) {
					listView.setCacheColorHint(0);
					listView.setAdapter(historyAdapter);
					listView.invalidate();
				}
			}
		}
	}

	public abstract View createContentView();

	/**
	 * Moves the item at second to position first rather than exchanging the two. For example
	 * [A,B,C] with (0,2) inserts C at 0 to give [C,A,B,C], then removes index 3 to give [C,A,B].
	 * With (2,0), [A,B,C] becomes [A,B,A,C], then [B,A,C]. Equal indices leave the list unchanged.
	 */
	public final void swapItems(int first, int second) {
		if ((first >= this.items.size()) || (second >= this.items.size()))
			return;
		this.items.add(first, this.items.get(second));
		this.items.remove(first > second ? second : second + 1);
	}

	public final void setHandler(Handler handler) {
		this.handler = handler;
	}

	public final void select(BookItem item) {
		setSelected(item, true);
	}

	/**
	 * Passing navigate as false changes the selection without adding a history visit.
	 */
	public final void setSelected(BookItem item, boolean navigate) {
		this.selected = item;
		if (navigate)
			((Browser) BibleUtils.getContext()).recordVisit(this, item);
	}

	public final void pushPanel(Panel panel) {
		this.panelStack.push(panel);
	}

	public final void onPanelOpened(Panel panel) {
		pushPanel(panel);
	}

	public final void onPanelClosed(Panel panel) {
		popPanel(panel);
	}

	public abstract void openBook(String reference);

	public abstract void loadBook(String reference, boolean paramBoolean);

	public boolean onMenuItemSelected(MenuItem item) {
		return false;
	}

	public final boolean containsVerse(BibleReference verse) {
		return this.items.contains(verse);
	}

	public abstract View createPanelView();

	/**
	 * Expects R.id.slider to be a Panel whose content is a GridView; buttons appear in the order
	 * added.
	 */
	protected void setUpPanels(View rootView) {
		Panel panel = (Panel) rootView.findViewById(R.id.slider);
		panel.setInterpolator(new BackInterpolator(EaseType.OUT));
		ButtonListAdapter adapter = new ButtonListAdapter(this, rootView);
		adapter.add(new PanelButton(this, R.drawable.library, R.string.title_library, new LibraryAction(
				this)));
		adapter.add(new PanelButton(this, R.drawable.search, R.string.title_book_search,
				new SearchAction(this)));
		adapter.add(new PanelButton(this, R.drawable.bookmarks, R.string.title_bookmarks,
				new PickBookmarkAction(this)));
		adapter.add(new PanelButton(this, R.drawable.notes, R.string.title_notes, new PickNoteAction(
				this)));
		adapter.add(new PanelButton(this, R.drawable.history, R.string.title_saved_sessions,
				new PickSessionAction(this)));
		adapter.add(new PanelButton(this, R.drawable.settings, R.string.title_settings,
				new PreferencesAction(this)));
		adapter.add(new PanelButton(this, R.drawable.sync, R.string.button_sync_notes, new SyncRunnable(
				this)));
		adapter.add(new PanelButton(this, R.drawable.share, R.string.button_share_view, new ShareRunnable(
				this)));
		adapter.add(new PanelButton(this, R.drawable.refresh, R.string.title_refresh, new RefreshRunnable(
				this)));
		adapter.add(new PanelButton(this, R.drawable.about, R.string.title_about, new EulaDialogRunnable(
				this)));
		adapter.add(new PanelButton(this, R.drawable.help, R.string.title_help,
				new OpenContentsRunnable(this)));
		adapter.add(new PanelButton(this, R.drawable.exit, R.string.title_exit, new ExitRunnable(this)));
		((GridView) panel.getContent()).setAdapter(adapter);
		panel.setOnPanelListener(new PanelListenerAdapter(this));
	}

	/**
	 * Removes the first equal item if present, otherwise appends it.
	 */
	public void toggleItem(BookItem bookItem) {
		int i = this.items.indexOf(bookItem);
		if (i >= 0) {
			this.items.remove(i);
		} else {
			this.items.add(bookItem);
		}
	}

	public final void popPanel(Panel panel) {
		this.panelStack.remove(panel);
	}

	public abstract void refresh();

	public abstract String getTitle();

	public abstract Formatter createFormatter();

	public BookItem getCurrent() {
		return this.selected;
	}

	public abstract BookItem getDefaultItem();

	public final String getBookName() {
		return this.bookName;
	}

	public final BibleTextSource getReader() {
		return this.reader;
	}

	public final Handler getHandler() {
		return this.handler;
	}

	/**
	 * Returns a new array, so callers cannot change the list through it.
	 */
	public final BookItem[] getItems() {
		return (BookItem[]) this.items.toArray(new BookItem[0]);
	}

	public void clearItems() {
		this.items.clear();
	}

	/**
	 * Closes only the most recently pushed panel and returns true. It returns false for an empty
	 * stack or a null entry, which is still popped.
	 */
	public final boolean closePanel() {
		if (!this.panelStack.empty()) {
			Panel panel = (Panel) this.panelStack.pop();
			if (panel != null) {
				panel.setOpen(false);
				return true;
			}
		}
		return false;
	}

	/**
	 * Finds the slider inside the view returned by createContentView. Visibility 0 is
	 * View.VISIBLE, so a hidden panel is left alone. Clicking the handle flips the panel, and the
	 * stack is updated to match.
	 */
	public final void togglePanel() {
		Panel panel = (Panel) createContentView().findViewById(R.id.slider);
		if (panel.getVisibility() == 0) {
			if (!panel.isOpen()) {
				panel.getHandle().performClick();
				pushPanel(panel);
			} else {
				panel.getHandle().performClick();
				this.panelStack.remove(panel);
			}
		}
	}
}
