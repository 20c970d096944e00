/*
 * Click handler that closes the cross-reference list screen by calling finish on the
 * CrossReferenceList it was built with.
 */
package com.obtevio.bible_le.book.bible;

import android.view.View;
import android.view.View.OnClickListener;

final class CrossReferenceCloseListener implements OnClickListener {
  private CrossReferenceList list;
  CrossReferenceCloseListener(final CrossReferenceList list) {
    this.list = list;
  }
  @Override
  public final void onClick(final View v) {
    list.finish();
  }
}
