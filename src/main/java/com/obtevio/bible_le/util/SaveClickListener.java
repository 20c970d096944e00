/*
 * Saves the picker's colours when clicked, then finishes the picker; returnsResult decides whether
 * the colours go to preferences or back to the caller.
 */
package com.obtevio.bible_le.util;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;

final class SaveClickListener implements View.OnClickListener {
	private ColourPicker picker;
	private final boolean returnsResult;
	private final SharedPreferences preferences;

	SaveClickListener(ColourPicker picker, boolean returnsResult, SharedPreferences preferences) {
		super();

		this.picker = picker;
		this.returnsResult = returnsResult;
		this.preferences = preferences;
	}

	public void onClick(View view) {
		if (!returnsResult) {
			SharedPreferences.Editor editor = preferences.edit();

			// Indices 0 to 6 of picker.colours map one to one onto these keys, so reordering the
			// array changes what is stored under each key.
			editor.putInt("Colour",             picker.colours[0]);
			editor.putInt("VerseNumberColour",  picker.colours[1]);
			editor.putInt("SelectedVerseNumberColour", picker.colours[2]);
			editor.putInt("LinkColour",         picker.colours[3]);
			editor.putInt("WordOfChristColour", picker.colours[4]);
			editor.putInt("Background",         picker.colours[5]);
			editor.putInt("SearchResult",       picker.colours[6]);

			editor.commit();
		}
		else {
			// Only colours[5] is returned, as the Highlight extra on the picker's own intent.
			picker.getIntent().putExtra("Highlight", picker.colours[5]);
			picker.setResult(Activity.RESULT_CANCELED, picker.getIntent());
		}

		picker.finish();
	}
}
