/*
 * Opens the position stored in a picked Bookmark or VerseSelectionItem record. It reads the
 * record's division, book, chapter and verse and loads the record's file when there is one. For a
 * selection without a file, it opens the first installed bible from the catalogue if no Bible is
 * open. The position is then written to the default shared preferences under the open book's
 * title, and the picker is closed.
 */
package com.obtevio.bible_le;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.View.OnClickListener;

import com.obtevio.bible_le.book.CatalogueEntry;
import com.obtevio.bible_le.book.BookView;
import com.obtevio.bible_le.book.bible.BibleBookView;
import com.obtevio.bible_le.entity.Bookmark;
import com.obtevio.bible_le.entity.VerseSelectionItem;
import com.obtevio.bible_le.util.BibleUtils;
import com.obtevio.bible_le.util.VersificationMapper;
import com.obtevio.query.Record;

/**
 * The listener that looks up and opens the bookmark or highlight.
 */
final class BookmarkOpenClickListener implements OnClickListener {
	/**
	 * Constructor
	 * 
	 * @param activity
	 *            the picker list adapter that this listener belongs to
	 * @param item
	 *            the bookmark or highlight record to open
	 */
	BookmarkOpenClickListener(BookmarkPickerAdapter activity, Record item) {
		this.activity = activity;
		this.item = item;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	public final void onClick(View v) {
		int division, chapter, book, verse;
		boolean maketemp = false;
		// Items that are not a Bookmark are cast to VerseSelectionItem, so the list must hold only
		// these two types.
		if (item instanceof Bookmark) {
			Bookmark bm = (Bookmark) item;
			division = bm.getDivision();
			chapter = bm.getChapter();
			book = bm.getBook();
			verse = bm.getVerse();
			// With no file the open book is kept, and maketemp stays false so the position is
			// mapped below.
			if (bm.getFile() == null || "".equals(bm.getFile())) {
				maketemp = false;
			} else {
				BookManager.getInstance().loadBookFile(bm.getFile());
			}
		} else {
			VerseSelectionItem selection = (VerseSelectionItem) item;
			division = selection.getDivision();
			chapter = selection.getChapter();
			book = selection.getBook();
			verse = selection.getVerse();
			if (selection.getFile() == null || "".equals(selection.getFile())) {
				maketemp = false;
				BookView book2 = BookManager.getInstance().getCurrentBook();
				if (!(book2 instanceof BibleBookView)) {
					// find a ready Bible in the catalogue and open it
					CatalogueManager catalogue = CatalogueManager.getInstance();
					CatalogueEntry info;
					// Catalogue indexes are scanned from 1 until the first null entry or the first
					// installed entry of type "bible".
					int index = 1;
					do {
						if ((info = catalogue.getBook(index++)) == null) {
							break;
						}
					} while (!info.isInstalled() || !"bible".equals(info.getType()));
					// After the loop, info is null at the end of the catalogue or is an installed
					// bible, and only a bible is loaded.
					if (info != null && info.isInstalled() && "bible".equals(info.getType())) {
						BookManager.getInstance().loadBookFile(catalogue.getPathByTitle(info.getTitle()));
					}
				}
				// The selection's numbers are stored as they are, without versification mapping.
				maketemp = true;
			} else {
				BookManager.getInstance().loadBookFile(selection.getFile());
			}
		}
		BookView tb = BookManager.getInstance().getCurrentBook();
		// If no book is open, nothing is stored, but the picker still closes.
		if (tb != null) {
			SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(BibleUtils.getContext());
			SharedPreferences.Editor editor = settings.edit();
			if (maketemp) {
				editor.putString(tb.getTitle(),
						new StringBuilder().append(division).append(" ").append(book).append(" ")
								.append(chapter).append(" ").append(verse).toString());
			} else {
				// The mapper returns four values, which are stored space-separated in the same
				// order as the raw case.
				int[] x = VersificationMapper.toStandardRef(tb.getReader().getDescription(), division,
						book, chapter, verse);
				editor.putString(tb.getTitle(),
						new StringBuilder().append(x[0]).append(" ").append(x[1]).append(" ")
								.append(x[2]).append(" ").append(x[3]).toString());
			}
			editor.commit();
			// The browser activity is started before finish so that the user lands in the reader.
			if (activity.picker.getIntent().getBooleanExtra("ExitToBrowser", false)) {
				final Intent intent = new Intent("com.obtevio.intent.action.BROWSER");
				activity.picker.startActivity(intent);
			}
		}
		activity.picker.finish();
	}

	/** reference to the {@link BookmarkPickerAdapter} for this picker list */
	private BookmarkPickerAdapter activity;
	/** reference to the bookmark or highlight record that this picker item represents */
	private final Record item;
}
