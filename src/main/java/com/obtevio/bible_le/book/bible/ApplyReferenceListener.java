/*
 * Click handler that commits the parallel view's current selection: it writes the selection as the
 * intent's "Reference" extra, closes the given panel, then starts the list animation.
 */
package com.obtevio.bible_le.book.bible;

import android.view.View;
import android.view.View.OnClickListener;

import com.obtevio.bible_le.widget.Panel;

final class ApplyReferenceListener implements OnClickListener {
  private ParallelView view;
  private final Panel panel;
  ApplyReferenceListener(final ParallelView view, final Panel panel) {
    this.view = view;
    this.panel = panel;
  }
  @Override
  public final void onClick(final View v) {
    view.getIntent().putExtra(
      "Reference", view.selection.toString());
    panel.setOpen(false);
    view.startListAnimation();
  }
}
