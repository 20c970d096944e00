/*
 * Click handler that moves the parallel view one chapter forward, using the current book's reader
 * to offset the intent's "Reference" extra.
 */
package com.obtevio.bible_le.book.bible;

import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;

import com.obtevio.bible_le.BookManager;

final class NextChapterClickListener implements OnClickListener {
  private ParallelView view;
  NextChapterClickListener(final ParallelView view) {
    this.view = view;
  }

  @Override
  public final void onClick(final View v) {
    try {
      final BibleReference next =
        BookManager.getInstance().getCurrentBook().getReader()
          .offsetChapter(BibleReference.parse(view.getIntent()
          .getStringExtra("Reference")), 1);
      // The new reference is written back, and listShown is set to true, before the list animation
      // starts.
      view.getIntent().putExtra("Reference", next.toString());
      view.listShown = true;
      view.startListAnimation();
    } catch (final Exception e) {
      Log.e("Bible", "Unable to calculate next chapter reference", e);
    }
  }
}
