/*
 * Click listener with an empty onClick, used for the about dialog's Release Notes button.
 */
package com.obtevio.bible_le.book.readingPlan;

import android.view.View;

final class EmptyClickListener implements View.OnClickListener {
  private ShowAboutDialogTask owner;

  EmptyClickListener(ShowAboutDialogTask s) {
    owner = s;
  }

  public final void onClick(View v) {
  }
}
