/*
 * Click listener that sets the picker's red bar to 255 and its green and blue bars to 0, whatever
 * view was clicked.
 */
package com.obtevio.bible_le.util;

import android.view.View;

final class ResetColourClickListener implements View.OnClickListener {
	private ColourPicker picker;
	
	ResetColourClickListener(ColourPicker picker) {
		this.picker = picker;
	}

	@Override
	public final void onClick(View v) {
		picker.redBar.setProgress(255);
		picker.greenBar.setProgress(0);
		picker.blueBar.setProgress(0);
	}
}
