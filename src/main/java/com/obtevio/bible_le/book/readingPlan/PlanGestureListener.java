/*
 * Gesture callbacks for the reading-plan view. A single tap shows the arrows, and a double tap
 * toggles the surrounding panels and padding. A mostly horizontal fling clicks the left or right
 * arrow.
 */
package com.obtevio.bible_le.book.readingPlan;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.obtevio.bible_le.R;
import com.obtevio.bible_le.widget.Panel;

final class PlanGestureListener extends GestureDetector.SimpleOnGestureListener {
  private ReadingPlanBook activity;

  PlanGestureListener(ReadingPlanBook a) {
    activity = a;
  }

  public final boolean onSingleTapUp(MotionEvent e) {
    activity.showArrows();
    // Returns false, leaving the tap unconsumed after the arrows are shown.
    return false;
  }

  public final boolean onDoubleTap(MotionEvent e) {
    // Here pendingRefresh acts as the chrome-hidden flag: true hides the four panels and the panel
    // layout.
    activity.pendingRefresh = !activity.pendingRefresh;
    // toggle chrome
    ((Panel) activity.rootView.findViewById(R.id.right_segue))
        .setVisibility(activity.pendingRefresh ? View.GONE : View.VISIBLE);
    activity.panelLayout
        .setVisibility(activity.pendingRefresh ? View.GONE : View.VISIBLE);
    ((Panel) activity.rootView.findViewById(R.id.slider))
        .setVisibility(activity.pendingRefresh ? View.GONE : View.VISIBLE);
    ((Panel) activity.rootView.findViewById(R.id.export_panel))
        .setVisibility(activity.pendingRefresh ? View.GONE : View.VISIBLE);
    ((Panel) activity.rootView.findViewById(R.id.browser_slider))
        .setVisibility(activity.pendingRefresh ? View.GONE : View.VISIBLE);

    // Padding is 32 at top and bottom while the chrome is shown and 0 while it is hidden.
    int margin = activity.pendingRefresh ? 0 : 32;
    ((RelativeLayout) activity.rootView
        .findViewById(R.id.readingPlanLayout)).setPadding(0, margin, 0, margin);
    return true;
  }

  public final boolean onFling(MotionEvent e1, MotionEvent e2,
      float velocityX, float velocityY) {
    // Either event can be null, and then the fling is ignored.
    if (e1 == null || e2 == null) {
      return false;
    }

    // A fling counts only if vertical travel is under 100 and horizontal travel exceeds 120 at a
    // speed above 100; e.g. moving 150 right at velocity 300 clicks the left arrow.
    if (Math.abs(e2.getY() - e1.getY()) < 100) {
      /* we made it this far make sure speed isn't too low */
      if ((e2.getX() - e1.getX()) > 120
          && (Math.abs(velocityX) > 100)) {
        // swipe to the right
        activity.leftArrow.performClick();
        return true;
      } else if ((e2.getX() - e1.getX()) < -120
          && (Math.abs(velocityX) > 100)) {
        // swipe to the left
        activity.rightArrow.performClick();
        return true;
      }
    }

    return false;
  }
}
