/*
 * Runnable that shows the given spannable text in the owner's body text view: it sets the text as
 * SPANNABLE, makes the view visible and applies the owner's link colour.
 */
package com.obtevio.bible_le.book.bible;

import android.text.Spannable;
import android.view.View;
import android.widget.TextView.BufferType;

final class ShowLinkTextRunnable implements Runnable {
  private LoadChapterThread holder;
  private final Spannable text;
  ShowLinkTextRunnable(final LoadChapterThread holder, final Spannable text) {
    this.holder = holder;
    this.text = text;
  }
  @Override
  public final void run() {
    holder.owner.owner.bodyText.setText(text, BufferType.SPANNABLE);
    holder.owner.owner.bodyText.setVisibility(View.VISIBLE);
    holder.owner.owner.bodyText.setLinkTextColor(holder.owner.linkColour);
  }
}
