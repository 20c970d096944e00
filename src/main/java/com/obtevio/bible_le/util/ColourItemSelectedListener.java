/*
 * Applies a colour chosen from the preset spinner to the colour slot that ColourPicker is
 * currently editing, then moves the seek bars and repaints the preview through refreshSeekBars.
 */
package com.obtevio.bible_le.util;

import android.view.View;
import android.widget.AdapterView;

final class ColourItemSelectedListener implements AdapterView.OnItemSelectedListener {

	private final ColourAdapter adapter;
	
	private ColourPicker picker;
	
	ColourItemSelectedListener(ColourPicker picker, ColourAdapter adapter) {
		this.picker = picker;
		this.adapter = adapter;
	}

	@Override
	public void onItemSelected(AdapterView parent, View view, int position, long id) {
		// Value 0 marks the prompt entry that ColourPicker inserts at position 0, so choosing the
		// prompt leaves the colours as they are.
		if (((NamedValue) adapter.getItem(position)).getValue() != 0) {
			picker.colours[picker.selectedIndex] = ((NamedValue) adapter.getItem(position)).getValue();
			picker.refreshSeekBars();
		}
	}

	@Override
	public void onNothingSelected(AdapterView parent) {
	}

}
