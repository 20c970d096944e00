/*
 * Handles a tap on a browser entry: it loads the entry's book, stores the entry's key as that
 * book's saved position under the book title, then saves history and redisplays the current book.
 */
package com.obtevio.bible_le;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import com.obtevio.bible_le.book.BookView;
import com.obtevio.bible_le.book.bible.BibleBookView;
import com.obtevio.bible_le.book.bible.BibleReference;
import com.obtevio.bible_le.util.BibleUtils;
import com.obtevio.bible_le.util.VersificationMapper;

final class BookSelectListener implements View.OnClickListener {
	private BrowserAdapter owner;
	private final BrowserEntry reference;

	BookSelectListener(BrowserAdapter ad, BrowserEntry ref) {
		owner = ad;
		reference = ref;
	}
	
	@Override
	public final void onClick(View view) {
		BookManager.getInstance().loadBookFile(reference.getName());

		BookView book = BookManager.getInstance().getCurrentBook();
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(BibleUtils.getContext()).edit();
		String ref = reference.getKey();
		
		if(book instanceof BibleBookView) {
			BibleReference passage = BibleReference.parse(ref);
			// Bible keys are parsed and mapped to standard versification, so the saved value is
			// four space-separated numbers: book, chapter, verse and word.
			int[] verse = VersificationMapper.toStandardRef(book.getReader().getDescription(), passage.getBook(), passage.getChapter(), passage.getVerse(), passage.getWord());
			ref = verse[0] + " " + verse[1] + " " + verse[2] + " " + verse[3];
		}

		// Other book types store the key unchanged, and the preference is committed before history
		// is saved and the book is shown.
		editor.putString(book.getTitle(), ref);
		editor.commit();

		owner.browser.saveHistory();
		owner.browser.displayCurrentBook();
	}
}
