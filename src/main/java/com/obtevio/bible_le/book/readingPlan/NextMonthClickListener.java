/*
 * Advances the displayed month by one, rolling month 11 over to month 0 of the next year, then
 * redraws the calendar.
 */
package com.obtevio.bible_le.book.readingPlan;

import android.view.View;

final class NextMonthClickListener implements View.OnClickListener {
  private ReadingPlanBook activity;

  NextMonthClickListener(ReadingPlanBook a) {
    activity = a;
  }

  public final void onClick(View arg0) {
    activity.month = activity.month + 1;
    if (activity.month > 11) {
      activity.year = activity.year + 1;
      activity.month = 0;
    }

    activity.refreshCalendar();
  }
}
