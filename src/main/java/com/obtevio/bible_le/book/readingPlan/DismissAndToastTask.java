/*
 * Runnable that dismisses the progress dialog of the PlanFileCreator's editor and then shows the
 * stored message as a long toast.
 */
package com.obtevio.bible_le.book.readingPlan;

import android.widget.Toast;

final class DismissAndToastTask implements Runnable {
  private PlanFileCreator context;
  private final String message;

  DismissAndToastTask(PlanFileCreator c, String s) {
    context = c;
    message = s;
  }

  public final void run() {
    context.editor.progressDialog.dismiss();
    Toast.makeText(context.editor, message, Toast.LENGTH_LONG).show();
  }
}
