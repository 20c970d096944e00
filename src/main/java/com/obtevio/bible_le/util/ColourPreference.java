/*
 * Registers a ColourPickerLauncher, built with this preference and its context, as the click
 * handler.
 */
package com.obtevio.bible_le.util;

import android.content.Context;
import android.preference.Preference;

public final class ColourPreference extends Preference {
	
    public ColourPreference(Context context) {
    	
        super(context);
        setOnPreferenceClickListener(new ColourPickerLauncher(this, context));
        
    }
}
