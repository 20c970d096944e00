package com.obtevio.bible_le;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.View.OnClickListener;

import com.obtevio.bible_le.book.BookView;
import com.obtevio.bible_le.book.bible.BibleBookView;
import com.obtevio.bible_le.book.bible.BibleReference;
import com.obtevio.bible_le.util.BibleUtils;
import com.obtevio.bible_le.util.VersificationMapper;

/**
 * Applies the clicked verse of a note in the viewer list as the current reading position and closes the viewer.
 */
final class ApplyPositionClickListener implements OnClickListener {
	/**
	 * Constructor
	 * 
	 * @param activity the note viewer list adapter
	 * @param verseReference the scripture reference from this list line to apply as the current reading position
	 */
	ApplyPositionClickListener(NoteViewerAdapter activity, BibleReference verseReference) {
		dialog = activity;
		this.verseReference = verseReference;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	public final void onClick(View v) {
		BookView tb = BookManager.getInstance().getCurrentBook();
		BibleBookView bv = tb instanceof BibleBookView ? (BibleBookView) tb : null;
		// The note's file is loaded when the note exists and either no Bible is open or a Bible
		// with a different path is open. After that load the current book is used only if it is a BibleBookView.
		if ((dialog.viewer.note != null) && ((bv != null && !bv.getReader().getPath().equals(dialog.viewer.note.getFile()))
				|| (bv == null))) {
			BookManager.getInstance().loadBookFile(dialog.viewer.note.getFile());
			tb = BookManager.getInstance().getCurrentBook();
			bv = tb instanceof BibleBookView ? (BibleBookView) tb : null;
		}
		if (bv == null) {
			return;
		}
		// Book, chapter, verse and word are mapped through the reader's description. The four
		// results are saved space-separated under the book title, the same format the bookmark
		// opener writes.
		int[] x = VersificationMapper.toStandardRef(bv.getReader().getDescription(), verseReference.getBook(),
				verseReference.getChapter(), verseReference.getVerse(), verseReference.getWord());
		final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(BibleUtils.getContext());
		final SharedPreferences.Editor editor = settings.edit();
		editor.putString(bv.getTitle(), new StringBuilder().append(x[0]).append(" ").append(x[1]).append(" ").append(
				x[2]).append(" ").append(x[3]).toString());
		// commit writes before the viewer finishes.
		editor.commit();
		dialog.viewer.setResult(10);
		dialog.viewer.finish();
	}

	/** the note viewer list adapter */
	private NoteViewerAdapter dialog;
	/** the scripture reference from this list line to apply as the current reading position */
	private final BibleReference verseReference;
}
