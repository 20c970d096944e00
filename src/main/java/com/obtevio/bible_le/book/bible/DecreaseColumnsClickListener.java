/*
 * Click handler that moves the parallel view's selection step back by one and rebuilds the grid;
 * at step 0 it does nothing.
 */
package com.obtevio.bible_le.book.bible;

import android.view.View;
import android.view.View.OnClickListener;

final class DecreaseColumnsClickListener implements OnClickListener {
  private ParallelView view;
  DecreaseColumnsClickListener(final ParallelView view) {
    this.view = view;
  }
  @Override
  public final void onClick(final View v) {
    if (view.selectionStep > 0) {
      view.selectionStep--;
      view.populateGrid();
    }
  }
}
