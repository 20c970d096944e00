/*
 * Appends the digit 7 to the label's current text on each click, so that an empty label becomes
 * "7" and "12" becomes "127".
 */
package com.obtevio.bible_le.book.dictionary;

import android.view.View;
import android.widget.TextView;

final class SevenKeyListener implements View.OnClickListener {
	private final TextView label;
	private DictionaryPage owner;

	SevenKeyListener(DictionaryPage page, TextView label) {
		this.owner = page;
		this.label = label;
	}

	@Override
	public final void onClick(View v) {
		this.label.setText(new StringBuilder(String.valueOf(this.label.getText().toString())).append("7").toString());
	}
}
