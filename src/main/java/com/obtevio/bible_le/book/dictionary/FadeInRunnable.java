/*
 * Makes the host's topic list visible and then slides it in, passing !forward as the from-left
 * flag of makeInAnimation, so when forward is true the list enters from the right and otherwise
 * from the left.
 */
package com.obtevio.bible_le.book.dictionary;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.obtevio.bible_le.util.BibleUtils;

/**
 * Animates the topic list into view.
 */
final class FadeInRunnable implements Runnable {
    private ChapterLoaderThread entryView;
    
    FadeInRunnable(ChapterLoaderThread entryView) {
        this.entryView = entryView;
    }
    
    /**
     * @see java.lang.Runnable#run()
     */
    public final void run() {
        Animation a = AnimationUtils.makeInAnimation(BibleUtils.getContext(), !this.entryView.owner.host.forward);
        this.entryView.owner.host.topicList.setVisibility(View.VISIBLE);
        this.entryView.owner.host.topicList.startAnimation(a);
    }
}
