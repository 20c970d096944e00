/*
 * Passes each panel open and close event straight to the ReadingPlanBook's onPanelOpened or
 * onPanelClosed, so the activity can be registered as a PanelListener through this adapter.
 */
package com.obtevio.bible_le.book.readingPlan;

import com.obtevio.bible_le.widget.Panel;
import com.obtevio.bible_le.widget.PanelListener;

final class PanelListenerAdapter implements PanelListener {
  private ReadingPlanBook activity;

  PanelListenerAdapter(ReadingPlanBook a) {
    activity = a;
  }

  @Override
  public final void onPanelOpened(Panel panel) {
    activity.onPanelOpened(panel);
  }

  @Override
  public final void onPanelClosed(Panel panel) {
    activity.onPanelClosed(panel);
  }
}
