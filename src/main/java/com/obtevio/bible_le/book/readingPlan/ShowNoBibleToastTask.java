/*
 * Shows a long toast telling the user to switch to a Bible first; ShowNoBibleToastRetryTask shows
 * the same text.
 */
package com.obtevio.bible_le.book.readingPlan;

import android.widget.Toast;

import com.obtevio.bible_le.util.BibleUtils;

final class ShowNoBibleToastTask implements Runnable {
  private ReadingPlanBook activity;

  ShowNoBibleToastTask(ReadingPlanBook a) {
    activity = a;
  }

  public final void run() {
    Toast.makeText(BibleUtils.getContext(), "Please switch to a Bible to use this tool.",
        Toast.LENGTH_LONG).show();
  }
}
