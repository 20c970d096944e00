package com.obtevio.bible_le.book.dictionary;

import android.view.View;

/**
 * Hides both navigation arrows of the controller. It changes views, so it must run on the UI
 * thread.
 */
final class HideViewsRunnable implements Runnable {
    /** Parent object */
    private DelayedStartThread target;

    /**
     * Creates the runnable.
     * 
     * @param target the object that spawned this runnable
     */
    HideViewsRunnable(DelayedStartThread target) {
        this.target = target;
    }

    /**
     * Hides the left and right arrows.
     */
    public final void run() {
        target.controller.leftArrow.setVisibility(View.GONE);
        target.controller.rightArrow.setVisibility(View.GONE);
    }
}
