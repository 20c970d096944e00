/*
 * Handles a tap on a calendar cell in one of two modes. While a plan change is pending, the tapped
 * date becomes the new plan's start date unless it lies after now. Otherwise the tapped DayEntry
 * becomes the selected day, and the plan file is checked. If the file is absent, a downloadable
 * plan prompts a download through a ConfirmDialog wired to a PlanHandler, and any other plan gets
 * a no-file toast. If the file is present, checkPlanChange decides whether to close the plan
 * panel.
 */
package com.obtevio.bible_le.book.readingPlan;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.obtevio.bible_le.R;
import com.obtevio.bible_le.util.BibleUtils;
import com.obtevio.bible_le.util.ConfirmDialog;

import java.io.File;
import java.util.Calendar;
import java.util.Date;

final class PlanDayItemClickListener implements AdapterView.OnItemClickListener {
  final ReadingPlanBook activity;

  PlanDayItemClickListener(ReadingPlanBook a) {
    activity = a;
  }

  public final void onItemClick(final AdapterView<?> a, final View v,
      final int itemPosition, final long itemId) {
    // Turns the grid position into a day of the month: with firstDayOffset 3, position 3 gives day
    // 1 and position 9 gives day 7.
    int dateOffset = itemPosition - activity.firstDayOffset + 1;
    if (activity.changingPlan) {
      /* set start date */
      Date today = new Date();
      Date fpDate = new Date(activity.year, activity.month, dateOffset);
      Date selectedDate = fpDate;
      /* can't start after today */
      if (!fpDate.after(today)) {
        activity.planPanel.setOpen(false);
        activity.cancelPlanChange();
        activity.startPendingPlan(selectedDate);
      } else {
        Toast.makeText(BibleUtils.getContext(),
            BibleUtils.getContext().getResources().getString(R.string.plan_not_future),
            Toast.LENGTH_LONG).show();
      }
    } else {
      ReadingPlanInfo plan = activity.planInfo;
      DayEntry day = (DayEntry) a.getItemAtPosition(itemPosition);

      activity.daysElapsed = day.getDay();
      
      if (activity.selectedDate == null) {
        activity.selectedDate = Calendar.getInstance();
      }
      activity.selectedDate
        .setTime(new Date(activity.year, activity.month, dateOffset));

      // A file name that already contains .crf is used as is; otherwise the name is resolved under
      // the local library path with .crf appended.
      String filePlanName = plan.getFileName().indexOf(".crf") >= 0 ? plan
          .getFileName() : BibleUtils.getContext().getResources()
          .getString(R.string.library_local_path)
          + File.separator + plan.getFileName() + ".crf";

      /* check to see if the right plan is present. */
      File bookPath = new File(filePlanName);
      if (!bookPath.exists()) {
        if (plan.isDownloadable()) {
          // One handler receives either the install result or the -1 signal from both dialog
          // buttons.
          PlanHandler handler = new PlanHandler(this, plan, dateOffset, day);
          /* prompt for download */
          new ConfirmDialog(
              BibleUtils.getContext(),
              BibleUtils.getContext().getResources().getString(R.string.confirm_plan_download),
              new DownloadPlanClickListener(activity, plan, handler),
              new CancelClickListener(activity, handler), (byte) 0).show();
        } else {
          /* not available */
          Toast.makeText(BibleUtils.getContext(),
              BibleUtils.getContext().getResources().getString(R.string.plan_no_file),
              Toast.LENGTH_LONG).show();
        }
      } else {
        if (activity.checkPlanChange(plan, day)) {
          activity.planPanel.setOpen(false);
        }
      }
    }
  }
}
