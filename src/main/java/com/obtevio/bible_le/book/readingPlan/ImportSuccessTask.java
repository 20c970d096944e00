/*
 * Runs after a plan is generated: dismisses the editor's progress dialog and shows a
 * plan-generated toast. It then returns the plan name as the NewPlan extra with result code 1 and
 * finishes the editor.
 */
package com.obtevio.bible_le.book.readingPlan;

import android.widget.Toast;

import com.obtevio.bible_le.R;

final class ImportSuccessTask implements Runnable {
  private PlanFileCreator context;
  private final String planName;

  ImportSuccessTask(PlanFileCreator c, String s) {
    context = c;
    planName = s;
  }

  public final void run() {
    context.editor.progressDialog.dismiss();
    Toast.makeText(context.editor, 
        context.editor.getResources().getString(R.string.plan_generated), Toast.LENGTH_LONG)
        .show();

    context.editor.getIntent().putExtra("NewPlan", planName);
    context.editor.setResult(1, context.editor.getIntent());
    context.editor.finish();
  }
}
