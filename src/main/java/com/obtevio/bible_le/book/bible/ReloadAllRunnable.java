/*
 * Runnable that calls VerseAdapter's access$000, access$400, access$600 and access$800, in that
 * order, on the PageAnimationListener's owner.
 */
package com.obtevio.bible_le.book.bible;

final class ReloadAllRunnable implements Runnable {
  private PageAnimationListener holder;
  ReloadAllRunnable(final PageAnimationListener holder) {
    this.holder = holder;
  }
  @Override
  public final void run() {
    VerseAdapter.access$000(holder.owner);
    VerseAdapter.access$400(holder.owner);
    VerseAdapter.access$600(holder.owner);
    VerseAdapter.access$800(holder.owner);
  }
}
