/*
 * Handles a tap on a bookmarked passage: it makes sure a Bible is open, saves the passage as that
 * Bible's position under its title and closes the bookmark activity with result 10. If no Bible is
 * current, it loads the activity's file, or, when that is empty, the first installed catalogue
 * entry of type bible. A current Bible is swapped only for a different non-empty activity file. If
 * no Bible can be opened, a toast is shown and the activity stays open.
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

final class PassageApplyListener implements View.OnClickListener {
	private BookmarkListAdapter owner;
	private final BibleReference passage;

	PassageApplyListener(BookmarkListAdapter la, BibleReference br) {
		owner = la;
		passage = br;
	}
	
	@Override
	public final void onClick(View view) {
		BookView bk = BookManager.getInstance().getCurrentBook();
		BibleBookView bookView = null;
		
		if(bk instanceof BibleBookView)
			bookView = (BibleBookView) bk;
		
		if(bookView == null) {
			if(owner.activity.file == null || owner.activity.file.equals("")) {
				int counter = 1;
				CatalogueEntry book;

				for(;;) {
					book = CatalogueManager.getInstance().getBook(counter++);

					if(book == null)
						break;

					// The loop ends with book null when no installed bible entry exists, which
					// leads to the toast below.
					if("bible".equals(book.getType()) && book.isInstalled()) {
						// found a suitable Bible book
						break;
					}
				}

				if(book != null) {
					BookManager.getInstance().loadBookFile(CatalogueManager.getInstance().getPathByTitle(book.getTitle()));
					// The cast assumes the loaded file produces a BibleBookView.
					bookView = (BibleBookView) BookManager.getInstance().getCurrentBook();
				}
			} else {
				BookManager.getInstance().loadBookFile(owner.activity.file);
				bookView = (BibleBookView) BookManager.getInstance().getCurrentBook();
			}
		} else if(!"".equals(owner.activity.file) && !bookView.getReader().getPath().equals(owner.activity.file)) {
			BookManager.getInstance().loadBookFile(owner.activity.file);
			bookView = (BibleBookView) BookManager.getInstance().getCurrentBook();
		}

		if(bookView == null)
			Toast.makeText(owner.activity, R.string.could_not_apply_passage, Toast.LENGTH_LONG).show();
		else {
			// The passage is mapped to standard versification for this Bible's description and
			// stored as four space-separated numbers.
			int[] verse = VersificationMapper.toStandardRef(bookView.getReader().getDescription(), passage.getBook(), passage.getChapter(), passage.getVerse(), passage.getWord());
			
	    	SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(BibleUtils.getContext()).edit();
	    	editor.putString(bookView.getTitle(), verse[0] + " " + verse[1] + " " + verse[2] + " " + verse[3]);
	    	editor.commit();

	    	owner.activity.setResult(10);
			owner.activity.finish();
		}
	}	
};
