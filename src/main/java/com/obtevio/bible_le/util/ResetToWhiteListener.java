/*
 * Sets all three of the picker's seek bars to their top value of 255, which makes white. The
 * seek-bar listener attached in ColourPicker picks up the change.
 */
package com.obtevio.bible_le.util;

import android.view.View;

final class ResetToWhiteListener implements View.OnClickListener {

	private ColourPicker picker;
	
	ResetToWhiteListener(ColourPicker picker) {
		this.picker = picker;
	}

	@Override
	public void onClick(View v) {
		picker.redBar.setProgress(255);
		picker.greenBar.setProgress(255);
		picker.blueBar.setProgress(255);
	}

}
