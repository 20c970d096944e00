package com.obtevio.bible_le.util;

import android.content.Context;
import android.preference.Preference;

public final class EvernotePreference extends Preference {
	
    public EvernotePreference(Context context) {
    	
        super(context);
        setOnPreferenceClickListener(new ColourPickerLauncher(this, context));
        
    }
}
