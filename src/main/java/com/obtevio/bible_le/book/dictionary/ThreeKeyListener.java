/*
 * Appends the digit 3 to the label's current text on each click, so that an empty label becomes
 * "3" and "12" becomes "123".
 */
package com.obtevio.bible_le.book.dictionary;

import android.view.View;
import android.widget.TextView;

final class ThreeKeyListener implements View.OnClickListener {
	private final TextView label;
	private DictionaryPage owner;

	ThreeKeyListener(DictionaryPage page, TextView label) {
		super();
		this.owner = page;
		this.label = label;
	}

	@Override
	public final void onClick(View v) {
		this.label.setText(new StringBuilder(String.valueOf(label.getText()
				.toString())).append("3").toString());
	}
}
