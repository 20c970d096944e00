/*
 * Second half of the click feedback in ParallelViewListener: when the fade-out on the clicked view
 * ends, this starts a fade-in on the same view, loaded with the adapter's activity as context.
 * Repeat and start events are ignored.
 */
package com.obtevio.bible_le.book.bible;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

final class FadeInListener implements Animation.AnimationListener {
	private ParallelViewListener parent;
	private final View view;

	FadeInListener(ParallelViewListener parent, View view) {
		this.parent= parent;
		this.view= view;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		Animation fadeOut2= AnimationUtils.loadAnimation(parent.adapter.activity, android.R.anim.fade_in);
		view.startAnimation(fadeOut2);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}
}
