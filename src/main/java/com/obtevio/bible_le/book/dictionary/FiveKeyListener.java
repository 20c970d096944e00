/*
 * Appends the digit 5 to the label's current text on each click, so that an empty label becomes
 * "5" and "12" becomes "125".
 */
package com.obtevio.bible_le.book.dictionary;

import android.view.View;
import android.widget.TextView;

final class FiveKeyListener implements View.OnClickListener {
	private final TextView label;
	private DictionaryPage owner;

	FiveKeyListener(DictionaryPage page, TextView label) {
		super();
		this.owner = page;
		this.label = label;
	}

	@Override
	public final void onClick(View v) {
		this.label.setText(new StringBuilder(String.valueOf(this.label
				.getText().toString())).append("5").toString());
	}
}
