package com.obtevio.bible_le.book.bible;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;

/**
 * Jumps to the chosen verse by setting position and calling SelectedVerses.moveVerse with true,
 * then hides the row layout.
 */
final class VerseSelectClickListener implements OnClickListener {
  private SelectedVersesAdapter holder;
  private final int verse;
  private final LinearLayout layout;
  VerseSelectClickListener(final SelectedVersesAdapter holder, final int verse,
      final LinearLayout layout) {
    this.holder = holder;
    this.verse = verse;
    this.layout = layout;
  }

  @Override
  public final void onClick(final View v) {
    holder.verses.position = verse;
    SelectedVerses.moveVerse(holder.verses, true);
    layout.setVisibility(View.GONE);
  }

}
