/*
 * Marks a day's reading group as read when it is expanded and then refreshes the calendar.
 * Progress lives in the ReadingPlanMarkers preference as a comma-joined string of markers such as
 * [day.group], plus [day.*] once a whole day is done.
 */
package com.obtevio.bible_le.book.readingPlan;

import android.content.SharedPreferences;
import android.widget.ExpandableListView;

final class GroupExpandListener implements ExpandableListView.OnGroupExpandListener {
  private ReadingPlanBook activity;
  private final ExpandableListView listView;

  GroupExpandListener(ReadingPlanBook a, ExpandableListView elv) {
    this.activity = a;
    this.listView = elv;
  }

  public final void onGroupExpand(final int groupPosition) {
    String markers = activity.prefs.getString("ReadingPlanMarkers", "");

    // A [day.*] marker means every group of that day was already read, so nothing is changed or
    // saved.
    if (markers.indexOf("[" + activity.daysElapsed + ".*]") >= 0) {
      // already fully read
      return;
    }

    int count = listView.getExpandableListAdapter().getGroupCount();
    
    String groupMarker = "[" + activity.daysElapsed + "." + groupPosition + "]";
    // mark this group as read unless it already is
    if (markers.indexOf(groupMarker) < 0) {
      markers += "," + groupMarker;
    }

    // Checks that every group 0..count-1 of the day has a marker; e.g. with 3 groups and only
    // [5.0],[5.2] present, group 1 fails and no [5.*] is added.
    boolean markAllAsRead = true;
    for (int i = 0; i < count; i++) {
      String marker = "[" + activity.daysElapsed + "." + i + "]";
      if (markAllAsRead && markers.indexOf(marker) >= 0) {
        markAllAsRead = true;
      } else
        markAllAsRead = false;
    }

    if (markAllAsRead) {
      markers += ",[" + activity.daysElapsed + ".*]";
    }

    SharedPreferences prefs = activity.prefs;
    SharedPreferences.Editor edit = prefs.edit();
    edit.putString("ReadingPlanMarkers", markers);
    edit.commit();

    // refresh the calendar
    activity.refreshCalendar();
  }
}
