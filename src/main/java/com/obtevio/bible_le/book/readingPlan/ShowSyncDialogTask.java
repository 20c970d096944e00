package com.obtevio.bible_le.book.readingPlan;

import com.obtevio.bible_le.util.EvernoteSync;

final class ShowSyncDialogTask implements Runnable {
  private ReadingPlanBook activity;

  ShowSyncDialogTask(ReadingPlanBook a) {
    activity = a;
  }

  /**
   * Opens the sync dialog; all the work is left to EvernoteSync.
   */
  public final void run() {
    EvernoteSync.showSyncDialog();
  }
}
