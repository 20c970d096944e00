/*
 * Starts the activity for the custom PREFERENCES intent action from the context kept by
 * BibleUtils.
 */
package com.obtevio.bible_le.book.readingPlan;

import android.content.Intent;

import com.obtevio.bible_le.util.BibleUtils;

final class OpenPreferencesTask implements Runnable {
  private ReadingPlanBook activity;

  OpenPreferencesTask(ReadingPlanBook a) {
    activity = a;
  }

  public final void run() {
    // open prefs
    Intent i2 = new Intent("com.obtevio.intent.action.PREFERENCES");
    BibleUtils.getContext().startActivity(i2);
  }
}
