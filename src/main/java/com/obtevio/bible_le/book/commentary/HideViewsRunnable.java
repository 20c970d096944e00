package com.obtevio.bible_le.book.commentary;

import android.view.View;

/**
 * Runnable to hide the chapter navigation arrows.
 */
final class HideViewsRunnable implements Runnable
{
	private DelayedHideThread thread;

	/**
	 * Store a reference back to the delayed hide thread.
	 */
	HideViewsRunnable(final DelayedHideThread t)
	{
		thread = t;
	}

	/**
	 * Hide the chapter navigation arrows.
	 */
	@Override
	public final void run()
	{
		// GONE rather than INVISIBLE, so the arrows also give up their layout space.
		thread.host.arrowLeft.setVisibility(View.GONE);
		thread.host.arrowRight.setVisibility(View.GONE);
	}
}
