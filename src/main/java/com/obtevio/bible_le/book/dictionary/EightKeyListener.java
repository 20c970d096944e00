/*
 * Appends the digit 8 to the label's current text on each click, so that an empty label becomes
 * "8" and "12" becomes "128".
 */
package com.obtevio.bible_le.book.dictionary;

import android.view.View;
import android.widget.TextView;

final class EightKeyListener implements View.OnClickListener {
	private final TextView label;
	private DictionaryPage owner;

	EightKeyListener(DictionaryPage page, TextView label) {
		super();
		this.owner = page;
		this.label = label;
	}

	@Override
	public final void onClick(View v) {
		this.label.setText(new StringBuilder(String.valueOf(label.getText()
				.toString())).append("8").toString());
	}
}
