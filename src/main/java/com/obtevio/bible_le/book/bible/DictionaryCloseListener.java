/*
 * Click handler that closes the dictionary word viewer by calling finish on the
 * DictionaryWordViewer it was built with.
 */
package com.obtevio.bible_le.book.bible;

import android.view.View;
import android.view.View.OnClickListener;

final class DictionaryCloseListener implements OnClickListener {
  private DictionaryWordViewer viewer;
  DictionaryCloseListener(final DictionaryWordViewer viewer) {
    this.viewer = viewer;
  }
  @Override
  public final void onClick(final View v) {
    viewer.finish();
  }
}
