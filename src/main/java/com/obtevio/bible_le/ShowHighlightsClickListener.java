package com.obtevio.bible_le;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * Turns on the showing of bookmark highlights when clicked
 */
final class ShowHighlightsClickListener implements OnClickListener {
	/**
	 * Constructor
	 * 
	 * @param activity the editor activity
	 * @param prefs the app default preferences
	 */
	ShowHighlightsClickListener(SubjectEditor activity, SharedPreferences prefs) {
		this.activity = activity;
		preferences = prefs;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	public final void onClick(View v) {
		// This only ever sets Show_BookmarkHighlights to true; no click here turns it off. commit
		// writes the value before returning.
		final Editor editor = preferences.edit();
		editor.putBoolean("Show_BookmarkHighlights", true);
		editor.commit();
	}

	/** the editor activity */
	private SubjectEditor activity;
	/** the app default preferences */
	private final SharedPreferences preferences;
}
