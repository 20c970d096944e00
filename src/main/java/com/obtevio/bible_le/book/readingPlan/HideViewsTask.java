/*
 * Runnable hiding the left and right arrows of the activity it reaches through its
 * DelayedRefreshThread; because it changes views, it must run on the UI thread.
 */
package com.obtevio.bible_le.book.readingPlan;

import android.view.View;

final class HideViewsTask implements Runnable
{
    private DelayedRefreshThread host;

    HideViewsTask(DelayedRefreshThread delayedRefreshThread){
        this.host=delayedRefreshThread;
    }

    @Override
    public final void run()
    {
        // Hide the arrows
        host.activity.leftArrow.setVisibility(View.GONE);
        host.activity.rightArrow.setVisibility(View.GONE);
    }
}
