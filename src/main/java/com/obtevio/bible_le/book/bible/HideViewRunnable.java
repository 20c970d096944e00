/*
 * Runnable that removes the body text view of the NextChapterListener's owner from layout by
 * setting it to GONE.
 */
package com.obtevio.bible_le.book.bible;

import android.view.View;

final class HideViewRunnable implements Runnable {
  private NextChapterListener holder;
  HideViewRunnable(final NextChapterListener holder) {
    this.holder = holder;
  }
  @Override
  public final void run() {
    holder.owner.bodyText.setVisibility(View.GONE);
  }
}
