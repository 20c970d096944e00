/*
 * Opens the help screen on its contents topic through BibleUtils.showHelp, passing a new Handler
 * bound to the running thread's looper.
 */
package com.obtevio.bible_le.book.readingPlan;

import android.os.Handler;

import com.obtevio.bible_le.util.BibleUtils;

final class ShowContentsHelpTask implements Runnable {
  private ReadingPlanBook activity;

  ShowContentsHelpTask(ReadingPlanBook a) {
    activity = a;
  }

  public final void run() {
    // go straight to help
    BibleUtils.showHelp(BibleUtils.getContext(), "contents", new Handler(), true);
  }
}
