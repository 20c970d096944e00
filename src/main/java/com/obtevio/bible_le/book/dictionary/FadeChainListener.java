/*
 * Chains a second animation onto a first. When the first ends, it loads an animation by its
 * resource id and starts it on the same view, with a TopicAnimationListener that gets this
 * listener, the position and the entries. Repeat and start events are ignored.
 */
package com.obtevio.bible_le.book.dictionary;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.obtevio.bible_le.util.BibleUtils;

final class FadeChainListener
    implements android.view.animation.Animation.AnimationListener
{
    /**
     * The position and entries are passed on unchanged when the chained animation starts.
     */
    private final int position;
    private final View target;
    private final String entries[];
    private FadeOutClickListener parent;

    FadeChainListener(FadeOutClickListener fadeoutclicklistener, View target, int i, String as[])
    {
        parent = fadeoutclicklistener;
        this.target = target;
        position = i;
        entries = as;
    }

    @Override
    public final void onAnimationEnd(Animation animation)
    {
        Animation animation1 = AnimationUtils.loadAnimation(BibleUtils.getContext(), 0x10a0000);
        TopicAnimationListener topicanimationlistener = new TopicAnimationListener(this, position, entries);
        animation1.setAnimationListener(topicanimationlistener);
        target.startAnimation(animation1);
    }

    @Override
    public final void onAnimationRepeat(Animation animation)
    {
    }

    @Override
    public final void onAnimationStart(Animation animation)
    {
    }
}
