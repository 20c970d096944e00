/*
 * Appends the digit 9 to the label's current text on each click, so that an empty label becomes
 * "9" and "12" becomes "129".
 */
package com.obtevio.bible_le.book.dictionary;

import android.view.View;
import android.widget.TextView;

final class NineKeyListener implements View.OnClickListener {
	private final TextView label;
	private DictionaryPage owner;

	NineKeyListener(DictionaryPage page, TextView label) {
		super();
		this.owner = page;
		this.label = label;
	}

	@Override
	public final void onClick(View v) {
		this.label.setText(new StringBuilder(String.valueOf(this.label.getText()
				.toString())).append("9").toString());
	}
}
