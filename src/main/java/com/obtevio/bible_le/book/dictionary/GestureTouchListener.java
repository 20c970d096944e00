/*
 * Gives each row touch to the page's shared gesture detector and returns its result, so the touch
 * is used up only when the detector handles it.
 */
package com.obtevio.bible_le.book.dictionary;

import android.view.MotionEvent;
import android.view.View;

final class GestureTouchListener
    implements android.view.View.OnTouchListener
{
    private TopicAdapter owner;

    GestureTouchListener(TopicAdapter topiclistadapter)
    {
        owner = topiclistadapter;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionevent)
    {
        return owner.owner.gestureDetector.onTouchEvent(motionevent);
    }
}
