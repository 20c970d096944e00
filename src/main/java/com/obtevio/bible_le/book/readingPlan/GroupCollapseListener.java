/*
 * On any group collapse in the expandable list, asks the activity to redraw the passages via
 * showPassages.
 */
package com.obtevio.bible_le.book.readingPlan;

import android.widget.ExpandableListView;

final class GroupCollapseListener implements ExpandableListView.OnGroupCollapseListener {
  private ReadingPlanBook activity;

  GroupCollapseListener(ReadingPlanBook a) {
    activity = a;
  }

  public final void onGroupCollapse(int groupPosition) {
    activity.showPassages();
  }
}
