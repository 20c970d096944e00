/*
 * Closes the given ColourPicker activity on click, with no preference writes and no result set.
 */
package com.obtevio.bible_le.util;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
	private ColourPicker picker;

	FinishClickListener(ColourPicker picker) {
		this.picker = picker;
	}

	public void onClick(View view) {
		picker.finish();
	}
}
