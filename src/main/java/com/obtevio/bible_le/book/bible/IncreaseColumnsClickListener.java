/*
 * Click handler that advances the parallel view's selection step and rebuilds the grid.
 */
package com.obtevio.bible_le.book.bible;

import android.view.View;
import android.view.View.OnClickListener;

import com.obtevio.bible_le.BookManager;
import com.obtevio.bible_le.book.BibleTextSource;

final class IncreaseColumnsClickListener implements OnClickListener {
  private ParallelView view;
  IncreaseColumnsClickListener(final ParallelView view) {
    this.view = view;
  }
  @Override
  public final void onClick(final View v) {
    if (view.selectionStep < 3) {
      final BibleTextSource source =
        BookManager.getInstance().getCurrentBook().getReader();
      // With Christ-words data the step stops at 2; without it the step can reach 3. Example: at
      // step 2 with Christ words it stays 2, but the grid is still rebuilt.
      if (((source.hasChristWords()) && (view.selectionStep < 2))
          || (!source.hasChristWords())) {
        view.selectionStep++;
      }
      view.populateGrid();
    }
  }
}
