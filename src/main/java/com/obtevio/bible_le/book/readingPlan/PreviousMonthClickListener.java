/*
 * Steps the displayed month back by one, wrapping month 0 to month 11 of the previous year, then
 * redraws the calendar.
 */
package com.obtevio.bible_le.book.readingPlan;

import android.view.View;

final class PreviousMonthClickListener implements View.OnClickListener {
  private ReadingPlanBook activity;

  PreviousMonthClickListener(ReadingPlanBook a) {
    activity = a;
  }

  public final void onClick(View arg0) {
    activity.month = activity.month - 1;
    if (activity.month < 0) {
      activity.year = activity.year - 1;
      activity.month = 11;
    }

    activity.refreshCalendar();
  }
}
