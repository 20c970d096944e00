/*
 * Sets the picker's seek bars to red 139, green 0 and blue 255. The ColourSeekBarListener that
 * ColourPicker attaches to those bars receives the new progress values.
 */
package com.obtevio.bible_le.util;

import android.view.View;

final class PurplePresetListener implements View.OnClickListener {

	private ColourPicker picker;
	
	PurplePresetListener(ColourPicker picker) {
		this.picker = picker;
	}

	@Override
	public void onClick(View v) {
		picker.redBar.setProgress(139);
		picker.greenBar.setProgress(0);
		picker.blueBar.setProgress(255);
	}

}
