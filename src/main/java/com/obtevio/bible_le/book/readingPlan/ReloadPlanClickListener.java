/*
 * Takes the same steps as ReloadPlanButtonClickListener: begins a plan change for the stored name,
 * then gives the plan list a fresh BookListAdapter built from the activity.
 */
package com.obtevio.bible_le.book.readingPlan;

import android.view.View;

final class ReloadPlanClickListener implements View.OnClickListener {
  private ReadingPlanBook activity;
  private final String name;

  ReloadPlanClickListener(ReadingPlanBook a, String n) {
    activity = a;
    name = n;
  }

  public final void onClick(final View srcView) {
    activity.beginPlanChange(name);
    BookListAdapter bookListAdapter = new BookListAdapter(activity);
    activity.planList.setAdapter(bookListAdapter);
  }
}
