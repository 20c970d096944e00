/*
 * Bound to a passage row of the note list adapter; the tap reads the editor's file and the current
 * book only at click time.
 */
package com.obtevio.bible_le;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Toast;

import com.obtevio.bible_le.book.CatalogueEntry;
import com.obtevio.bible_le.book.BookView;
import com.obtevio.bible_le.book.bible.BibleBookView;
import com.obtevio.bible_le.book.bible.BibleReference;
import com.obtevio.bible_le.util.BibleUtils;
import com.obtevio.bible_le.util.VersificationMapper;

/**
 * Same flow as applying a passage, but it follows the editor's file. It ensures a Bible is
 * open, saves the passage as that Bible's position, and closes the editor with result 10.
 */
final class PassageSelectListener implements View.OnClickListener {
	private NoteListAdapter owner;
	private final BibleReference passage;

	PassageSelectListener(NoteListAdapter la, BibleReference br) {
		owner = la;
		passage = br;
	}
	
	@Override
	public final void onClick(View view) {
		BookView bk= BookManager.getInstance().getCurrentBook();
		BibleBookView bookView = null;
		
		if(bk instanceof BibleBookView)
			bookView = (BibleBookView) bk;
		
		if(bookView == null) {
			// With no Bible current, a null or empty editor file falls back to the first installed
			// catalogue entry of type "bible", found by scanning numbers from 1.
			if(owner.editor.file == null || owner.editor.file.equals("")) {
				int counter = 1;
				CatalogueEntry book;

				for(;;) {
					book = CatalogueManager.getInstance().getBook(counter++);

					if(book == null)
						break;

					if("bible".equals(book.getType()) && book.isInstalled()) {
						// found a suitable Bible book
						break;
					}
				}

				// book is null here only when the scan ran out of entries, and bookView then stays
				// null.
				if(book != null) {
					BookManager.getInstance().loadBookFile(CatalogueManager.getInstance().getPathByTitle(book.getTitle()));
					bookView = (BibleBookView) BookManager.getInstance().getCurrentBook();
				}
			} else {
				BookManager.getInstance().loadBookFile(owner.editor.file);
				// The cast assumes the editor's file opens as a BibleBookView.
				bookView = (BibleBookView) BookManager.getInstance().getCurrentBook();
			}
		} else if(!"".equals(owner.editor.file) && !bookView.getReader().getPath().equals(owner.editor.file)) {
			// A Bible that is already open is replaced only when the editor names a different
			// non-empty file.
			BookManager.getInstance().loadBookFile(owner.editor.file);
			bookView = (BibleBookView) BookManager.getInstance().getCurrentBook();
		}

		// When no Bible could be opened, the editor stays open and a toast is shown instead.
		if(bookView == null)
			Toast.makeText(owner.editor, R.string.could_not_apply_passage, Toast.LENGTH_LONG).show();
		else {
			// The passage is mapped to standard versification for this Bible's description and
			// stored as book, chapter, verse and word separated by spaces, keyed by the Bible's
			// title.
			int[] verse = VersificationMapper.toStandardRef(bookView.getReader().getDescription(), passage.getBook(), passage.getChapter(), passage.getVerse(), passage.getWord());
			
	    	SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(BibleUtils.getContext()).edit();
	    	editor.putString(bookView.getTitle(), verse[0] + " " + verse[1] + " " + verse[2] + " " + verse[3]);
	    	editor.commit();

	    	owner.editor.setResult(10);
			owner.editor.finish();
		}
	}	
};
