/*
 * Opens the colour picker when a preference is clicked, by starting whatever activity handles the
 * COLOURPICKER intent action from the stored context.
 */
package com.obtevio.bible_le.util;

import android.content.Context;
import android.content.Intent;
import android.preference.Preference;

final class ColourPickerLauncher implements Preference.OnPreferenceClickListener {
	private ColourPreference settings;
	private final Context context;

	ColourPickerLauncher(ColourPreference settings, Context context) {
		this.settings = settings;
		this.context = context;
	}

	public boolean onPreferenceClick(Preference preference) {
		Intent intent = new Intent("com.obtevio.intent.action.COLOURPICKER");
		context.startActivity(intent);

		// Returning true marks the click as handled.
		return true;
	}
}
