/*
 * Runnable that makes the controller's topic list visible and slides it in over 500 ms.
 */
package com.obtevio.bible_le.book.dictionary;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.obtevio.bible_le.util.BibleUtils;

final class ShowPanelTask implements Runnable {
    private EntryLoaderThread owner;

    ShowPanelTask(EntryLoaderThread owner){
        this.owner = owner;
    }

    @Override
    public final void run() {
        //Animate result panel        
        Animation animation = AnimationUtils.makeInAnimation(BibleUtils.getContext(), !owner.entryView.controller.forward);
        animation.setDuration(500);
        // makeInAnimation's second argument means from-left, so when forward is true the list
        // enters from the right. Visibility is set first so the list shows while it slides in.
        owner.entryView.controller.topicList.setVisibility(View.VISIBLE);
        owner.entryView.controller.topicList.startAnimation(animation);
    }
}
