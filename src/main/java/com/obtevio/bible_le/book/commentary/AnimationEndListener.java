package com.obtevio.bible_le.book.commentary;

import android.view.animation.Animation;

/**
 * Simple handler to trigger the display of an update once the animation has
 * completed.
 */
final class AnimationEndListener implements Animation.AnimationListener
{
	final CommentaryView host;
	private final VerseReference reference;
	private final boolean scrollToTop;

	/**
	 * Store the reference and state.
	 */
	AnimationEndListener(final CommentaryView parent, final VerseReference ref,
			final boolean scroll)
	{
		this.host = parent;
		reference = ref;
		scrollToTop = scroll;
	}

	/**
	 * Post the lookup of the reference once the animation has ended.
	 * @param animation The finished animation.
	 */
	@Override
	public final void onAnimationEnd(final Animation animation)
	{
		// The lookup is posted rather than run inline, so it runs after this callback returns. The
		// scroll flag is passed through unchanged.
		host.handler3.post(new LookupRunnable(this, reference, scrollToTop));
	}

	/**
	 * Stub implementation to satisfy the interface.
	 * @param animation The animation that is repeating.
	 */
	@Override
	public final void onAnimationRepeat(final Animation animation)
	{
		// Not used.
	}

	/**
	 * Stub implementation to satisfy the interface.
	 * @param animation The animation that has started.
	 */
	@Override
	public final void onAnimationStart(final Animation animation) { }
}
