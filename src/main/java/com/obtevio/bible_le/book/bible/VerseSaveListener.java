/*
 * Handles a click on a cross-reference body line. It fades the clicked view, then either hands the
 * reference to an open parallel view or saves it as the current book's position, and closes the
 * list activity.
 */
package com.obtevio.bible_le.book.bible;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.obtevio.bible_le.BookManager;
import com.obtevio.bible_le.util.BibleUtils;
import com.obtevio.bible_le.util.VersificationMapper;

final class VerseSaveListener implements View.OnClickListener {
	final CrossReferenceAdapter adapter;
	private final BibleReference verse;

	VerseSaveListener(CrossReferenceAdapter adapter, BibleReference verse) {
		this.adapter= adapter;
		this.verse= verse;
	}

	@Override
	public final void onClick(View v) {
		Animation fadeOut1= AnimationUtils.loadAnimation(adapter.activity, android.R.anim.fade_out);
		fadeOut1.setAnimationListener(new FadeInAnimationListener(this, v));
		v.startAnimation(fadeOut1);
		final SharedPreferences prefs= PreferenceManager.getDefaultSharedPreferences(adapter.activity);
		// As in ParallelViewListener, an open parallel view gets the reference under
		// "ParallelReference" and the pending ToggleFlag is consumed.
		if (prefs.getBoolean("Parallel_View_Open", false)) {
			SharedPreferences.Editor editor= prefs.edit();
			editor.putString("ParallelReference", verse.toString());
			editor.commit();
			ToggleFlag.getInstance().consumePending();
		} else {
			// VersificationMapper converts the reference using the current book's description
			// before it is stored.
			int[] refArray= VersificationMapper.toStandardRef(BookManager.getInstance().getCurrentBook().getReader().getDescription(), verse.getBook(), verse.getChapter(), verse.getVerse(), verse.getWord());
			final SharedPreferences preferences= PreferenceManager.getDefaultSharedPreferences(BibleUtils.getContext());
			final SharedPreferences.Editor editor= preferences.edit();
			// Saved under the current book's title as four space-separated numbers; for example
			// {1, 2, 3, 4} is stored as "1 2 3 4".
			editor.putString(BookManager.getInstance().getCurrentBook().getTitle(), refArray[0] + " " + refArray[1] + " " + refArray[2] + " " + refArray[3]);
			editor.commit();
		}
		adapter.activity.finish();
	}
};
