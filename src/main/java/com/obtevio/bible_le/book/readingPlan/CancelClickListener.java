/*
 * On click, sends only the empty message -1 to the Handler given at construction, the same signal
 * DownloadPlanClickListener sends on failure.
 */
package com.obtevio.bible_le.book.readingPlan;

import android.os.Handler;
import android.view.View;

final class CancelClickListener implements View.OnClickListener {
  private ReadingPlanBook activity;
  private final Handler handler;

  CancelClickListener(ReadingPlanBook a, Handler h) {
    activity = a;
    handler = h;
    
  }

  public final void onClick(final View srcView) {
    handler.sendEmptyMessage(-1);
  }
}
