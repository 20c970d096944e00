package com.obtevio.bible_le.book.dictionary;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.obtevio.bible_le.util.BibleUtils;

final class PassageFadeInRunnable implements Runnable {
    /** Parent object */
    private PassageLoaderThread target;

    /**
     * Creates the runnable
     * 
     * @param target the object that spawned this runnable
     */
    PassageFadeInRunnable(PassageLoaderThread target) {
        this.target = target;
    }

    /**
     * Shows the topic list and slides it into view.
     */
    public final void run() {
        // Going forward, the list slides in toward the right; going back, it slides toward the
        // left. The list is made visible before the animation starts.
        Animation header = AnimationUtils.makeInAnimation(BibleUtils.getContext(), target.controller.forward ? false
                : true);
        header.setDuration(500);
        target.controller.topicList.setVisibility(RelativeLayout.VISIBLE);
        target.controller.topicList.startAnimation(header);
    }
}
