/*
 * Handles a click on a topic row. For a format 4 reader it starts an animation on the clicked
 * view, and FadeChainListener carries the row position and entries on from there. Clicks under
 * other formats do nothing.
 */
package com.obtevio.bible_le.book.dictionary;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.obtevio.bible_le.util.BibleUtils;

final class FadeOutClickListener
    implements android.view.View.OnClickListener
{
    private TopicAdapter owner;
    private final int position;
    private final String entries[];

    FadeOutClickListener(TopicAdapter topiclistadapter, int i, String as[])
    {
        owner = topiclistadapter;
        position = i;
        entries = as;
    }

    @Override
    public final void onClick(View view)
    {
        // The reader is reached through the adapter's owner, so this must be the page whose format
        // decides whether the click acts.
        if(owner.owner.getReader().getFormat() == 4)
        {
            Animation animation = AnimationUtils.loadAnimation(BibleUtils.getContext(), 0x10a0001);
            FadeChainListener fadechainlistener = new FadeChainListener(this, view, position, entries);
            animation.setAnimationListener(fadechainlistener);
            view.startAnimation(animation);
        }
    }
}
