/*
 * Touch listener that passes every touch event to the given GestureDetector and returns its
 * result, so the detector decides whether the event is consumed.
 */
package com.obtevio.bible_le.book.readingPlan;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

final class GestureTouchListener implements View.OnTouchListener {
  private ReadingPlanBook activity;
  private final GestureDetector detector;

  GestureTouchListener(ReadingPlanBook a, GestureDetector g) {
    activity = a;
    detector = g;
  }

  public final boolean onTouch(View v, MotionEvent event) {
    return detector.onTouchEvent(event);
  }
}
