/*
 * List adapter of mode or translation names for a book view. It dims entries that match the saved
 * setting or that the reader cannot offer. Each getView call reads the setting fresh from the
 * default shared preferences, picking the key by the owner's type: CommentaryMode or Mode store a
 * position index, and ReadingPlanTranslation stores a name.
 */
package com.obtevio.bible_le.book;

import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.obtevio.bible_le.book.bible.BibleBookView;
import com.obtevio.bible_le.book.commentary.CommentaryView;
import com.obtevio.bible_le.book.readingPlan.ReadingPlanBook;
import com.obtevio.bible_le.util.BibleUtils;

public final class ModeListAdapter extends ArrayAdapter<String> {

	private BookView owner;

	public ModeListAdapter(BookView owner) {
		super(BibleUtils.getContext(), android.R.layout.simple_list_item_1);
		this.owner = owner;
	}

	@Override
	public View getView(int position, View reuseView, ViewGroup parent) {
		// With no stored value, the mode is position 0 and the translation name is null, which
		// makes the colour checks compare by position.
		int selectedMode = 0;
		String selectedTranslation = null;
		if (owner instanceof CommentaryView) {
			selectedMode = PreferenceManager.getDefaultSharedPreferences(BibleUtils.getContext()).getInt("CommentaryMode",
					0);
		} else if (owner instanceof ReadingPlanBook) {
			selectedTranslation = PreferenceManager.getDefaultSharedPreferences(BibleUtils.getContext()).getString(
					"ReadingPlanTranslation", null);
		} else {
			selectedMode = PreferenceManager.getDefaultSharedPreferences(BibleUtils.getContext()).getInt("Mode", 0);
		}

		TextView view;
		if (reuseView != null && reuseView instanceof TextView) {
			view = (TextView) reuseView;
		} else {
			view = new TextView(BibleUtils.getContext());
			view.setTextSize(22);
			view.setPadding(10, 5, 10, 5);
		}
		// Rows are dimmed to 0x77 alpha white for the saved translation name, the saved mode
		// index, every row after the first when the reader hasStrongs, and row 1 of a Bible view
		// whose reader has neither dict refs nor notes. All other rows are opaque white; for
		// example, a saved Mode of 2 dims row 2 only.
		if (selectedTranslation != null && selectedTranslation.equals(getItem(position))) {
			view.setTextColor(0x77ffffff);
		} else if (selectedTranslation == null && position == selectedMode) {
			view.setTextColor(0x77ffffff);
		} else if (owner.reader != null && owner.reader.hasStrongs() && position > 0) {
			view.setTextColor(0x77ffffff);
		} else if (owner instanceof BibleBookView && position == 1 && !owner.getReader().hasDictRefs()
				&& !owner.getReader().hasNotes()) {
			view.setTextColor(0x77ffffff);
		} else {
			view.setTextColor(0xffffffff);
		}
		view.setText(getItem(position));
		return view;
	}

}
