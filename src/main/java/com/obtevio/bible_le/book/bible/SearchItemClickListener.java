/*
 * When a search result is tapped, stores its location as the current book's last position and
 * returns to the bible view with result code 1.
 */
package com.obtevio.bible_le.book.bible;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;

import com.obtevio.bible_le.BookManager;
import com.obtevio.bible_le.util.BibleUtils;
import com.obtevio.bible_le.util.ListStateRegistry;
import com.obtevio.bible_le.util.VersificationMapper;

final class SearchItemClickListener implements AdapterView.OnItemClickListener {

	private Search search;

	SearchItemClickListener(Search search) {
		this.search = search;
	}
	
	/**
	 * @see {@link AdapterView.OnItemClickListener#onItemClick(AdapterView, View, int, long)}
	 */
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		// The search is cancelled before anything else, even when the tapped row is then ignored.
		this.search.cancelSearch();
		
		SearchResult selectedVerse = (SearchResult)parent.getItemAtPosition(position);
		// A result whose book number is 0 is ignored, and the search screen stays open.
		if(selectedVerse.getReference().getBook() == 0) {
			return;
		}
		BibleBookView currentBook = (BibleBookView) BookManager.getInstance().getCurrentBook();
		
		// maintain current position as last visited
		SharedPreferences.Editor lastChoiceEditor = PreferenceManager.getDefaultSharedPreferences(BibleUtils.getContext()).edit();
		// The reference is mapped from the scope's versification to the standard one, and its four
		// numbers are stored space-separated under the book's title, so {43, 3, 16, 0} becomes "43
		// 3 16 0".
		int[] equivalentVersification = VersificationMapper.toStandardRef(this.search.scope.getDescription(), selectedVerse.getReference().getBook(), selectedVerse.getReference().getChapter(), selectedVerse.getReference().getVerse(), selectedVerse.getReference().getWord());
		lastChoiceEditor.putString(currentBook.getTitle(), equivalentVersification[0] + " " + equivalentVersification[1] + " " + equivalentVersification[2] + " " + equivalentVersification[3]);
		lastChoiceEditor.commit();
		
		// The tapped list position is saved under the key "Bible" in ListStateRegistry.
		ListStateRegistry.getInstance().recordValue("Bible", position);
		
		// return to the Bible view
		this.search.setResult(1);
		this.search.finish();
	}
}
