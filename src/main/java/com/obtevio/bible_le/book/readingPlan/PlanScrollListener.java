package com.obtevio.bible_le.book.readingPlan;

import android.widget.AbsListView;

final class PlanScrollListener implements AbsListView.OnScrollListener {
  private ReadingPlanBook activity;

  PlanScrollListener(ReadingPlanBook a) {
    activity = a;
  }

  /**
   * Shows the arrows only when the first visible row changes, then records that row in
   * selectedDay.
   */
  public final void onScroll(AbsListView view, int firstVisibleItem,
      int visibleItemCount, int totalItemCount) {
    if (activity.selectedDay != firstVisibleItem) {
      activity.showArrows();
    }
    activity.selectedDay = firstVisibleItem;
  }

  public final void onScrollStateChanged(AbsListView view, int scrollState) {
  }
}
