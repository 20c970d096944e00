/*
 * Runnable that shows the SD card backup prompt via SdCardBackup.promptBackup, with the BibleUtils
 * context and a null second argument.
 */
package com.obtevio.bible_le.book.readingPlan;

import com.obtevio.bible_le.util.BibleUtils;
import com.obtevio.bible_le.util.SdCardBackup;

final class ShowDialogTask implements Runnable {
  private ReadingPlanBook activity;

  ShowDialogTask(ReadingPlanBook a) {
    activity = a;
  }

  public final void run() {
    SdCardBackup.promptBackup(BibleUtils.getContext(), null);
  }
}
