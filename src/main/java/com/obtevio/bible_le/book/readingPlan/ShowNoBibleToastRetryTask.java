/*
 * Shows a long toast asking the user to switch to a Bible before using this tool; its body matches
 * ShowNoBibleToastTask.
 */
package com.obtevio.bible_le.book.readingPlan;

import android.widget.Toast;

import com.obtevio.bible_le.util.BibleUtils;

final class ShowNoBibleToastRetryTask implements Runnable {
  private ReadingPlanBook activity;

  ShowNoBibleToastRetryTask(ReadingPlanBook a) {
    activity = a;
  }

  public final void run() {
    Toast.makeText(BibleUtils.getContext(), "Please switch to a Bible to use this tool.",
        Toast.LENGTH_LONG).show();
  }
}
