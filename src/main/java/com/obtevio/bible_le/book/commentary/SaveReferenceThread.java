package com.obtevio.bible_le.book.commentary;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.obtevio.bible_le.util.BibleUtils;

/**
 * Thread for saving the commentary reference in the preferences file.
 */
final class SaveReferenceThread extends Thread
{
	private CommentaryView host;
	private final VerseReference reference;
	
	/**
	 * Store the passed reference.
	 */
	SaveReferenceThread(final CommentaryView parent, final VerseReference ref)
	{
		super();
		host = parent;
		reference = ref;
	}
	
	/**
	 * Save the reference off to the preferences file.
	 */
	@Override
	public final void run()
	{
		Context context = BibleUtils.getContext();
		// Uses the default preferences from the shared context rather than those of the host.
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("CommentaryReference", reference.toString());
		// commit blocks until the write finishes, which is why this runs on its own thread and not
		// on the UI thread.
		editor.commit();
	}
}
