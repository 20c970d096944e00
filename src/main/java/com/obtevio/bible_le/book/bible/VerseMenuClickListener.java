/*
 * Click handler that asks before deleting: it shows a ConfirmDialog on the adapter's verses screen
 * with the delete-item question, using a DeleteItemClickListener for the stored chapter as the
 * confirm action.
 */
package com.obtevio.bible_le.book.bible;

import android.view.View;
import android.view.View.OnClickListener;

import com.obtevio.bible_le.R;
import com.obtevio.bible_le.util.ConfirmDialog;

final class VerseMenuClickListener implements OnClickListener {
  final SelectedVersesAdapter holder;
  private final int chapter;
  VerseMenuClickListener(final SelectedVersesAdapter holder, final int chapter) {
    this.holder = holder;
    this.chapter = chapter;
  }

  @Override
  public final void onClick(final View v) {
    final ConfirmDialog cd = new ConfirmDialog(holder.verses,
      holder.verses.getResources().getString(R.string.deleteitemqst),
        new DeleteItemClickListener(this, this.chapter), null);
    cd.show();
  }

}
