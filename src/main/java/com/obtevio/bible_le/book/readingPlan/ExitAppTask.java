/*
 * Runnable that ends the whole process via System.exit(0) when run.
 */
package com.obtevio.bible_le.book.readingPlan;

final class ExitAppTask implements Runnable {
  private ReadingPlanBook activity;

  ExitAppTask(ReadingPlanBook a) {
    activity = a;
  }

  public final void run() {
    System.exit(0);
  }
}
