/*
 * Handles a click on a cross-reference header. It fades the clicked view out and back in through
 * FadeInListener, then either passes the reference to an open parallel view or shows it in the
 * current BibleBookView, and finally closes the list activity.
 */
package com.obtevio.bible_le.book.bible;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.obtevio.bible_le.BookManager;

final class ParallelViewListener implements View.OnClickListener {
	final CrossReferenceAdapter adapter;
	private final BibleReference verse;

	ParallelViewListener(CrossReferenceAdapter adapter, BibleReference verse) {
		this.adapter= adapter;
		this.verse= verse;
	}

	@Override
	public final void onClick(View v) {
		Animation fadeOut1= AnimationUtils.loadAnimation(adapter.activity, android.R.anim.fade_out);
		fadeOut1.setAnimationListener(new FadeInListener(this, v));
		v.startAnimation(fadeOut1);
		final SharedPreferences prefs= PreferenceManager.getDefaultSharedPreferences(adapter.activity);
		// With the parallel view open, the reference string is saved under "ParallelReference" and
		// the pending ToggleFlag is consumed, and the main view is not moved.
		if (prefs.getBoolean("Parallel_View_Open", false)) {
			SharedPreferences.Editor editor= prefs.edit();
			editor.putString("ParallelReference", verse.toString());
			editor.commit();
			ToggleFlag.getInstance().consumePending();
		} else ((BibleBookView) BookManager.getInstance().getCurrentBook()).showReference(verse, true);
		adapter.activity.finish();
	}
};
