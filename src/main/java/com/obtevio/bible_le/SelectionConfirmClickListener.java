/*
 * Confirms a chosen session verse. It makes sure a Bible view is loaded, preferring the activity's
 * file and otherwise the first installed bible in the catalogue. It then stores the verse in
 * standard versification under the book's title in shared preferences, and closes the activity
 * with result code 10.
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

final class SelectionConfirmClickListener
	implements View.OnClickListener {
	
	private SessionListAdapter owner;
	private final BibleReference verse;
	
	SelectionConfirmClickListener(SessionListAdapter owner, BibleReference verse) {
		this.owner = owner;
		this.verse = verse;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public final void onClick(View v) {
		BookView bookView = BookManager.getInstance().getCurrentBook();
		BibleBookView currentBook = (bookView instanceof BibleBookView ? (BibleBookView)bookView : null);
		
		if(currentBook == null) {
			if(owner.activity.file != null && !owner.activity.file.equals("")) {
				BookManager.getInstance().loadBookFile(owner.activity.file);
				// The cast assumes the loaded file opens as a Bible view.
				currentBook = (BibleBookView)BookManager.getInstance().getCurrentBook();
			} else {
				// Find the first installed bible in the catalogue
				int c = 1;
				CatalogueEntry book;
				// Catalogue indices start at 1, and the search stops at the first null entry, so
				// an installed bible after a gap is not found.
				while(true) {
					book = CatalogueManager.getInstance().getBook(c++);
					if(book == null || ("bible".equals(book.getType()) && book.isInstalled()))
						break;
				}
				
				if(book != null) {
					BookManager.getInstance().loadBookFile(CatalogueManager.getInstance().getPathByTitle(book.getTitle()));
					currentBook = (BibleBookView)BookManager.getInstance().getCurrentBook();
				}
			}
		} else {
			// An empty file keeps the open Bible. A file whose path differs from the open reader's
			// replaces it.
			if(!"".equals(owner.activity.file) && !currentBook.getReader().getPath().equals(owner.activity.file)) {
				BookManager.getInstance().loadBookFile(owner.activity.file);
				currentBook = (BibleBookView)BookManager.getInstance().getCurrentBook();
			}
		}
		
		if(currentBook == null) {
			// No bible was open or could be loaded, so the activity stays open and only the toast
			// shows.
			Toast.makeText(owner.activity, R.string.errors_nobibletextitems, Toast.LENGTH_LONG).show();
		} else {
			int[] ref = VersificationMapper.toStandardRef(currentBook.getReader().getDescription(), verse.getBook(), verse.getChapter(), verse.getVerse(), verse.getWord());
			SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(BibleUtils.getContext());
			SharedPreferences.Editor e = preferences.edit();
			// The preference value is four space-separated numbers, so ref {1, 2, 3, 4} is stored
			// as "1 2 3 4".
			e.putString(currentBook.getTitle(), ref[0]+" "+ref[1]+" "+ref[2]+" "+ref[3]);
			// commit writes synchronously, so the value is stored before the activity finishes.
			e.commit();
			
			// Result code 10 is set only after a verse was stored.
			owner.activity.setResult(10);
			owner.activity.finish();
		}
	}
}
