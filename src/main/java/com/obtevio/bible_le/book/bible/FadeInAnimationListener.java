/*
 * Chains animations: when the watched animation ends, a fade_in animation is started on the target
 * view. The owning VerseSaveListener's adapter activity is the context used to load it, and start
 * and repeat events are ignored.
 */
package com.obtevio.bible_le.book.bible;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

final class FadeInAnimationListener implements Animation.AnimationListener {
    private final View target;
    
    private VerseSaveListener owner;

    FadeInAnimationListener(final VerseSaveListener o, final View t) {
        owner = o;
        target = t;
    }

    @Override
    public final void onAnimationEnd(final Animation animation) {
        // A new animation is loaded on each end event rather than one instance being reused.
        final Animation animation1 = AnimationUtils.loadAnimation(owner.adapter.activity,
                android.R.anim.fade_in);
        target.startAnimation(animation1);
    }

    @Override
    public final void onAnimationRepeat(final Animation animation) {
        // Do nothing
    }

    @Override
    public final void onAnimationStart(final Animation animation) {
        // Do nothing
    }
}
