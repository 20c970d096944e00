/*
 * Robolectric tests of Panel inside the tools_drawer layout: opening and closing by handle click,
 * by setOpen and by dragging. The panel's listener records each open or close in heard, and the
 * tests assert that sequence.
 */
package com.obtevio.bible_le.widget;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.obtevio.bible_le.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PanelTest {

  private Panel panel;
  /**
   * Listener calls in order, as "opened" and "closed".
   */
  private final List<String> heard = new ArrayList<String>();

  @Before
  public void showToolsDrawer() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    activity.setContentView(R.layout.tools_drawer);
    panel = (Panel) activity.findViewById(R.id.slider);
    panel.setOnPanelListener(new PanelListener() {
      public void onPanelOpened(Panel p) {
        heard.add("opened");
      }

      public void onPanelClosed(Panel p) {
        heard.add("closed");
      }
    });
    // Runs posted work so each test starts from a settled, closed panel.
    idle();
  }

  @Test
  public void handleClickAndSetOpenOpenAndCloseTheContentAndTellTheListener() {
    panel.getHandle().performClick();
    idle();
    assertTrue(panel.isOpen());
    panel.getHandle().performClick();
    idle();
    assertFalse(panel.isOpen());
    panel.setOpen(true);
    idle();
    assertEquals(View.VISIBLE, panel.getContent().getVisibility());
    panel.setOpen(false);
    idle();
    assertEquals(View.GONE, panel.getContent().getVisibility());
    // Two handle clicks and two setOpen calls give four calls in that order.
    assertEquals("[opened, closed, opened, closed]", heard.toString());
  }

  @Test
  public void setOpenToTheStateItIsInChangesNothing() {
    panel.setOpen(false);
    idle();
    assertFalse(panel.isOpen());
    panel.setOpen(true);
    idle();
    panel.setOpen(true);
    idle();
    assertTrue(panel.isOpen());
    // Only the first setOpen(true) changed the state, so only one call is heard.
    assertEquals("[opened]", heard.toString());
  }

  @Test
  public void aSlowDragOpensThePanelOnlyPastHalfItsWidthAndAFlingGoesItsWay() {
    // A slow 40-pixel drag leaves the panel closed, a slow 200-pixel drag opens it, and a quick
    // 40-pixel drag back closes it.
    drag(panel, 40, 2000);
    assertFalse(panel.isOpen());
    drag(panel, 200, 2000);
    assertTrue(panel.isOpen());
    drag(panel, -40, 20);
    assertFalse(panel.isOpen());
  }

  /** Moves the handle in four steps; the events go to the panel as the window sends them. */
  private static void drag(View panel, float distance, int stepMillis) {
    long time = SystemClock.uptimeMillis();
    // Starts 5 pixels inside the left edge of the tools_lable view, at height 5.
    float x = panel.findViewById(R.id.tools_lable).getLeft() + 5;
    panel.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, 5, 0));
    idle();
    for (int i = 1; i <= 4; i++) {
      // Step i moves to x + distance * i / 4 at i * stepMillis, e.g. 200 pixels at 2000 ms steps
      // reach x+50, x+100, x+150 and x+200 over 8 seconds.
      panel.dispatchTouchEvent(MotionEvent.obtain(time, time + stepMillis * i, MotionEvent.ACTION_MOVE, x + distance * i / 4, 5, 0));
    }
    // The lift comes one step after the last move, at the full distance.
    panel.dispatchTouchEvent(MotionEvent.obtain(time, time + stepMillis * 5, MotionEvent.ACTION_UP, x + distance, 5, 0));
    idle();
  }

  private static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }
}
