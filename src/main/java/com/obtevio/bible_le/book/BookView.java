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
	private final ArrayList items;
	private final String bookName;
	private BookItem selected;
	private Stack panelStack;
	final Handler uiHandler;

	protected BookView(String paramString) {
		UpdateHandler localUpdateHandler = new UpdateHandler(this);
		this.uiHandler = localUpdateHandler;
		SharedPreferences localSharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(BibleUtils.getContext());
		this.bookName = paramString;
		ArrayList localArrayList = new ArrayList();
		this.items = localArrayList;
		Stack localStack = new Stack();
		this.panelStack = localStack;
		if (paramString.indexOf(".c") > 0) {
			try {
				this.reader = new BibleTextSource(paramString, localSharedPreferences);
			} catch (Exception e) {
				Log.e("BookReader", "Unable to get reader for book " + paramString, e);
				if (localSharedPreferences.getBoolean("ReportErrors", false)) {
					ErrorReporter.reportError(e);
				}
			}
		} else {
			this.reader = null;
		}
		// reset the view mode when the book lacks what the stored mode needs
		if ((this.reader != null) && !localSharedPreferences.getBoolean("Parallel_View_Open", false)) {
			int i = localSharedPreferences.getInt("Mode", 0);
			if (((i == 1) && !this.reader.hasDictRefs() && !this.reader.hasNotes())
					|| ((i > 0) && this.reader.hasStrongs())) {
				SharedPreferences.Editor localEditor = localSharedPreferences.edit();
				localEditor.putInt("Mode", 0);
				localEditor.commit();
			}
		}
	}

	public BookView(String paramString, byte paramByte) {
		this(paramString);
	}

	public static void setUpListView(View paramView) {
		BrowserAdapter localBrowserAdapter = ((Browser) BibleUtils.getContext()).createHistoryMenu();
		if (paramView != null) {
			Panel localPanel = (Panel) paramView.findViewById(R.id.browser_slider);
			if (localPanel != null) {
				ListView localListView = (ListView) localPanel.getContent();
				if (localListView != null) {
					localListView.setCacheColorHint(0);
					localListView.setAdapter(localBrowserAdapter);
					localListView.invalidate();
				}
			}
		}
	}

	public abstract View createContentView();

	public final void swapItems(int paramInt1, int paramInt2) {
		if ((paramInt1 >= this.items.size()) || (paramInt2 >= this.items.size()))
			return;
		this.items.add(paramInt1, this.items.get(paramInt2));
		this.items.remove(paramInt1 > paramInt2 ? paramInt2 : paramInt2 + 1);
	}

	public final void setHandler(Handler paramHandler) {
		this.handler = paramHandler;
	}

	public final void select(BookItem paramBookItem) {
		setSelected(paramBookItem, true);
	}

	public final void setSelected(BookItem paramBookItem, boolean paramBoolean) {
		this.selected = paramBookItem;
		if (paramBoolean)
			((Browser) BibleUtils.getContext()).recordVisit(this, paramBookItem);
	}

	public final void pushPanel(Panel paramPanel) {
		this.panelStack.push(paramPanel);
	}

	public final void onPanelOpened(Panel paramPanel) {
		pushPanel(paramPanel);
	}

	public final void onPanelClosed(Panel paramPanel) {
		popPanel(paramPanel);
	}

	public abstract void openBook(String paramString);

	public abstract void loadBook(String paramString, boolean paramBoolean);

	public boolean onMenuItemSelected(MenuItem paramMenuItem) {
		return false;
	}

	public final boolean containsVerse(BibleReference paramBibleReference) {
		return this.items.contains(paramBibleReference);
	}

	public abstract View createPanelView();

	protected void setUpPanels(View paramView) {
		Panel localPanel = (Panel) paramView.findViewById(R.id.slider);
		localPanel.setInterpolator(new BackInterpolator(EaseType.OUT));
		ButtonListAdapter localButtonListAdapter = new ButtonListAdapter(this, paramView);
		localButtonListAdapter.add(new PanelButton(this, R.drawable.library, R.string.title_library, new LibraryAction(
				this)));
		localButtonListAdapter.add(new PanelButton(this, R.drawable.search, R.string.title_book_search,
				new SearchAction(this)));
		localButtonListAdapter.add(new PanelButton(this, R.drawable.bookmarks, R.string.title_bookmarks,
				new PickBookmarkAction(this)));
		localButtonListAdapter.add(new PanelButton(this, R.drawable.notes, R.string.title_notes, new PickNoteAction(
				this)));
		localButtonListAdapter.add(new PanelButton(this, R.drawable.history, R.string.title_saved_sessions,
				new PickSessionAction(this)));
		localButtonListAdapter.add(new PanelButton(this, R.drawable.settings, R.string.title_settings,
				new PreferencesAction(this)));
		localButtonListAdapter.add(new PanelButton(this, R.drawable.sync, R.string.button_sync_notes, new SyncRunnable(
				this)));
		localButtonListAdapter.add(new PanelButton(this, R.drawable.share, R.string.button_share_view, new ShareRunnable(
				this)));
		localButtonListAdapter.add(new PanelButton(this, R.drawable.refresh, R.string.title_refresh, new RefreshRunnable(
				this)));
		localButtonListAdapter.add(new PanelButton(this, R.drawable.about, R.string.title_about, new EulaDialogRunnable(
				this)));
		localButtonListAdapter.add(new PanelButton(this, R.drawable.help, R.string.title_help,
				new OpenContentsRunnable(this)));
		localButtonListAdapter.add(new PanelButton(this, R.drawable.exit, R.string.title_exit, new ExitRunnable(this)));
		((GridView) localPanel.getContent()).setAdapter(localButtonListAdapter);
		localPanel.setOnPanelListener(new PanelListenerAdapter(this));
	}

	public void toggleItem(BookItem bookItem) {
		int i = this.items.indexOf(bookItem);
		if (i >= 0) {
			this.items.remove(i);
		} else {
			this.items.add(bookItem);
		}
	}

	public final void popPanel(Panel paramPanel) {
		this.panelStack.remove(paramPanel);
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

	public final BookItem[] getItems() {
		return (BookItem[]) this.items.toArray(new BookItem[0]);
	}

	public void clearItems() {
		this.items.clear();
	}

	public final boolean closePanel() {
		if (!this.panelStack.empty()) {
			Panel localPanel = (Panel) this.panelStack.pop();
			if (localPanel != null) {
				localPanel.setOpen(false);
				return true;
			}
		}
		return false;
	}

	public final void togglePanel() {
		Panel localPanel = (Panel) createContentView().findViewById(R.id.slider);
		if (localPanel.getVisibility() == 0) {
			if (!localPanel.isOpen()) {
				localPanel.getHandle().performClick();
				pushPanel(localPanel);
			} else {
				localPanel.getHandle().performClick();
				this.panelStack.remove(localPanel);
			}
		}
	}
}
