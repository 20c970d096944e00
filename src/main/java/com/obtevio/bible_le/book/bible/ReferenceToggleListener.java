/*
 * Toggles the body line of a cross-reference row. A visible body is hidden; otherwise the verse
 * text is read from the current book, with the "Mode" preference set to 0 for the read, and shown.
 */
package com.obtevio.bible_le.book.bible;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TextView;

import com.obtevio.bible_le.BookManager;

final class ReferenceToggleListener implements View.OnClickListener {
	private CrossReferenceAdapter adapter;
	private final BibleReference verse;

	ReferenceToggleListener(CrossReferenceAdapter adapter, BibleReference verse) {
		this.adapter= adapter;
		this.verse= verse;
	}

	@Override
	public final void onClick(View v) {
		// The button sits in the header RelativeLayout, whose parent is the row TableLayout built
		// by CrossReferenceAdapter; child 1 of that table is the body TextView.
		TableLayout rowHdrLyt= (TableLayout) v.getParent().getParent();
		TextView tv= (TextView) rowHdrLyt.getChildAt(1);
		if (tv.getVisibility() == View.VISIBLE) tv.setVisibility(View.GONE);
		else {
			// Read the verse text in mode 0, then restore the previous mode
			final SharedPreferences prefs= PreferenceManager.getDefaultSharedPreferences(adapter.activity);
			final int mode= prefs.getInt("Mode", 0);
			SharedPreferences.Editor editor= prefs.edit();
			editor.putInt("Mode", 0);
			editor.commit();
			SearchResult[] records= BookManager.getInstance().getCurrentBook().getReader().getPassage2(verse, verse);
			editor.putInt("Mode", mode);
			editor.commit();
			// If the passage lookup returns null or an empty array, the body stays hidden and
			// keeps its old text.
			if (records != null && records.length > 0) {
				tv.setText(records[0].getText());
				tv.setVisibility(View.VISIBLE);
			}
		}
	}
};
