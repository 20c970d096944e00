/*
 * Appends the digit 2 to the label's current text on each click, so that an empty label becomes
 * "2" and "12" becomes "122".
 */
package com.obtevio.bible_le.book.dictionary;

import android.view.View;
import android.widget.TextView;

final class TwoKeyListener implements View.OnClickListener {
	private final TextView label;
	private DictionaryPage owner;

	TwoKeyListener(DictionaryPage page, TextView label) {
		super();
		this.owner = page;
		this.label = label;
	}

	@Override
	public final void onClick(View v) {
		label.setText(new StringBuilder(String.valueOf(label.getText()
				.toString())).append("2").toString());
	}
}
