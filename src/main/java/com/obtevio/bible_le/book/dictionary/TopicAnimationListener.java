/*
 * Animation listener that, when the animation ends, stores the tapped position under SelectedTopic
 * in the default shared preferences. It then opens the topic view for a reference built from the
 * parts.
 */
package com.obtevio.bible_le.book.dictionary;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.animation.Animation;

import com.obtevio.bible_le.util.BibleUtils;

final class TopicAnimationListener implements Animation.AnimationListener {
    private FadeChainListener owner;
    private final int position;
    private final String[] parts;

    TopicAnimationListener(FadeChainListener owner, int position, String[] parts) {
        this.owner = owner;
        this.position = position;
        this.parts = parts;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        SharedPreferences.Editor prefsEditor = PreferenceManager.getDefaultSharedPreferences(BibleUtils.getContext()).edit();
        prefsEditor.putInt("SelectedTopic", position);
        // commit writes the position before the topic view is opened.
        prefsEditor.commit();    
        // Two parts have no third value: ['X','3'] opens 'X 3 1-', while ['X','3','16'] opens 'X 3
        // 16'.
        if (parts.length < 3) {
            DictionaryPage.openTopicView(parts[0] + " " + parts[1] + " 1-");
        } else {
            DictionaryPage.openTopicView(parts[0] + " " + parts[1] + " " + parts[2]);
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
