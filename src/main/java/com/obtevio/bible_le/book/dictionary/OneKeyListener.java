/*
 * Appends the digit 1 to the label's current text on each click, so that an empty label becomes
 * "1" and "12" becomes "121".
 */
package com.obtevio.bible_le.book.dictionary;

import android.view.View;
import android.widget.TextView;

final class OneKeyListener implements View.OnClickListener {
	private final TextView label;
	private DictionaryPage owner;

	OneKeyListener(DictionaryPage page, TextView label) {
		super();
		this.owner = page;
		this.label = label;
	}

	@Override
	public final void onClick(View v) {
		this.label.setText(new StringBuilder(String.valueOf(label.getText()
				.toString())).append("1").toString());
	}
}
