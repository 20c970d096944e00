/*
 * Runnable that removes the body text view from layout by setting it to GONE, reached through the
 * LoadChapterThread's owner chain.
 */
package com.obtevio.bible_le.book.bible;

import android.view.View;

final class HideNotesPanelRunnable implements Runnable {
  private LoadChapterThread holder;
  HideNotesPanelRunnable(final LoadChapterThread holder) {
    this.holder = holder;
  }
  @Override
  public final void run() {
    holder.owner.owner.bodyText.setVisibility(View.GONE);
  }
}
