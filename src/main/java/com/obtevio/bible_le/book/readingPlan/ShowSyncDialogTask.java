package com.obtevio.bible_le.book.readingPlan;

import com.obtevio.bible_le.util.SyncUtils;

final class ShowSyncDialogTask implements Runnable {
  private ReadingPlanBook activity;

  ShowSyncDialogTask(ReadingPlanBook a) {
    activity = a;
  }

  /**
   * Opens the sync dialog; all the work is left to SyncUtils.
   */
  public final void run() {
    SyncUtils.showSyncDialog();
  }
}
