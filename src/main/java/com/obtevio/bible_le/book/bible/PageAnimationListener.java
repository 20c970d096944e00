package com.obtevio.bible_le.book.bible;

import android.view.animation.Animation;

/**
 * Reloads the page when the animations end.
 */
final class PageAnimationListener implements Animation.AnimationListener {

    final VerseAdapter owner;

    /**
     * Creates a new PageAnimationListener instance.
     *
     * @param owner VerseAdapter
     */
    PageAnimationListener(final VerseAdapter owner) {

        this.owner = owner;

    }

    /**
     * (Non Javadoc)
     *
     * @see Animation.AnimationListener#onAnimationStart(Animation)
     */
    @Override
    public final void onAnimationStart(final Animation animation) {

    }

    /**
     * (Non Javadoc)
     *
     * @see Animation.AnimationListener#onAnimationEnd(Animation)
     */
    @Override
    public final void onAnimationEnd(final Animation animation) {

        // The page reload waits for the animation to end and is posted through handler2 rather
        // than run inside this callback.
        owner.owner.handler2.post(new ReloadAllRunnable(this));

    }

    /**
     * (Non Javadoc)
     *
     * @see Animation.AnimationListener#onAnimationRepeat(Animation)
     */
    @Override
    public final void onAnimationRepeat(final Animation animation) {

    }

}
