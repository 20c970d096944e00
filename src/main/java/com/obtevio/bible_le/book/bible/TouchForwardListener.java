/*
 * Touch listener that hands every event to the fragment's gestureDetector. The detector's result
 * decides whether the view consumes the touch.
 */
package com.obtevio.bible_le.book.bible;

import android.view.MotionEvent;
import android.view.View;

/*package*/ final class TouchForwardListener implements View.OnTouchListener {
    private BibleBookView fragment;

    TouchForwardListener(BibleBookView fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        return this.fragment.gestureDetector.onTouchEvent(event);
    }
}
