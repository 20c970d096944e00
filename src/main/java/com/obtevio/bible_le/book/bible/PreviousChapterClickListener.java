/*
 * Click handler that moves the parallel view one chapter back, using the current book's reader to
 * offset the intent's "Reference" extra by -1.
 */
package com.obtevio.bible_le.book.bible;

import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;

import com.obtevio.bible_le.BookManager;

final class PreviousChapterClickListener implements OnClickListener {
  private ParallelView view;
  PreviousChapterClickListener(final ParallelView view) {
    this.view = view;
  }
  @Override
  public final void onClick(final View v) {
    try {
      final BibleReference current =
        BibleReference.parse(view.getIntent().getStringExtra("Reference"));
      final BibleReference prev =
        BookManager.getInstance().getCurrentBook().getReader()
          .offsetChapter(current, -1);
      // The new reference is written back, and listShown is set to false, before the list
      // animation starts.
      view.getIntent().putExtra("Reference", prev.toString());
      view.listShown = false;
      view.startListAnimation();

    } catch (final Exception e) {
      // Parsing failures, lookup failures and offset failures are all logged, and in that case the
      // reference stays unchanged.
      Log.e("Bible", "Unable to calculate previous chapter reference", e);
    }
  }

}
