/*
 * Touch listener that passes every touch event to the given GestureDetector and returns the
 * detector's result, so an event counts as consumed only when the detector reports handling it.
 */
package com.obtevio.bible_le.book.bible;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

final class GestureTouchListener implements OnTouchListener {
  private final GestureDetector detector;
  private ParallelView view;
  GestureTouchListener(final ParallelView view, final GestureDetector gestureDetector) {
    this.view = view;
    this.detector = gestureDetector;
  }
  @Override
  public final boolean onTouch(final View v, final MotionEvent e) {
    return detector.onTouchEvent(e);
  }
}
