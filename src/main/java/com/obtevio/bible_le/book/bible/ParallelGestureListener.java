/*
 * Gesture listener for the parallel view. A double tap toggles the loaded flag, which hides or
 * shows the selection panel and the panel layout. A horizontal fling clicks the previous or next
 * chapter button. Single taps are never consumed.
 */
package com.obtevio.bible_le.book.bible;

import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.obtevio.bible_le.R;
import com.obtevio.bible_le.widget.Panel;

final class ParallelGestureListener extends SimpleOnGestureListener {
  private ParallelView view;
  ParallelGestureListener(final ParallelView view) {
    super();
    this.view = view;
  }
  @Override
  public final boolean onDoubleTap(final MotionEvent e) {
    view.loaded = !view.loaded;
    final Panel active = (Panel) view.findViewById(R.id.PanelSelection);
    active.setVisibility(view.loaded ? View.GONE : View.VISIBLE);
    view.panelLayout.setVisibility(view.loaded ? View.GONE : View.VISIBLE);
    // The body gets 32 pixels of top padding while the panels are shown, and none while they are
    // hidden.
    final int pad = view.loaded ? 0 : 32;
    ((RelativeLayout) view.findViewById(R.id.parallel_body)).setPadding(0, pad,
      0, 0);
    return true;
  }

  // A mostly horizontal swipe moves to the previous or next chapter.
  @Override
  public final boolean onFling(final MotionEvent e1, final MotionEvent e2,
      final float velocityX, final float velocityY) {
    boolean result = false;
    // The vertical drift must be under 100, and the horizontal travel over 120 at a speed above
    // 100; e.g. a move from x 50 to x 200 with 30 of vertical drift gives +150 and clicks
    // previous.
    if ((e2 != null) && (e1 != null)
        && (Math.abs(e2.getY() - e1.getY()) < 100)) {
      if ((e2.getX() - e1.getX() > 120) && (Math.abs(velocityX) > 100)) {
        view.previousButton.performClick();
        result = true;
      } else if ((e2.getX() - e1.getX() < -120) && (Math.abs(velocityX) > 100)) {
        view.nextButton.performClick();
        result = true;
      }
    }
    return result;
  }

  @Override
  public final boolean onSingleTapUp(final MotionEvent e) {
    return false;
  }

}
