/*
 * Waits two seconds off the calling thread, then posts a HideViewsTask through the activity's
 * handler5.
 */
package com.obtevio.bible_le.book.readingPlan;

final class DelayedRefreshThread extends Thread {
  final ReadingPlanBook activity;

  DelayedRefreshThread(ReadingPlanBook a) {
    activity = a;
  }

  public final void run() {
    try {
      // An interrupt only cuts the wait short; the task is still posted.
      Thread.sleep(2000);
    } catch (Exception e) {
      // ignore
    }

     activity.handler5.post(new HideViewsTask(this));
  }
}
