/*
 * Click handler that saves the parallel view's reference as the current book's reading position
 * and then closes the view. It parses the intent's "Reference" extra and maps it with
 * VersificationMapper, keyed by the reader's description. It stores the four resulting numbers,
 * separated by spaces, under the book's title in the default shared preferences.
 */
package com.obtevio.bible_le.book.bible;

import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.View.OnClickListener;

import com.obtevio.bible_le.BookManager;
import com.obtevio.bible_le.book.BookView;
import com.obtevio.bible_le.util.BibleUtils;
import com.obtevio.bible_le.util.VersificationMapper;

final class SaveSelectionListener implements OnClickListener {
  private ParallelView view;
  SaveSelectionListener(final ParallelView view) {
    this.view = view;
  }
  @Override
  public final void onClick(final View v) {
    if (BookManager.getInstance().getCurrentBook() != null) {
      BibleReference selection =
        BibleReference.parse(view.getIntent().getStringExtra("Reference"));
      final BookView book = BookManager.getInstance().getCurrentBook();
      final String key = book.getReader().getDescription();
      final Editor ed =
        PreferenceManager.getDefaultSharedPreferences(BibleUtils.getContext())
          .edit();
      final int[] refs =
        VersificationMapper.toStandardRef(key, selection.getBook(),
          selection.getChapter(), selection.getVerse(), selection.getWord());
      // The first four mapped values are joined with single spaces; e.g. values 1, 2, 3 and 4
      // become "1 2 3 4".
      ed.putString(book.getTitle(), new StringBuilder(String.valueOf(refs[0]))
        .append(" ").append(refs[1]).append(" ").append(refs[2]).append(" ")
        .append(refs[3]).toString());
      ed.commit();
    }
    // This runs even when no book is current, so a click always closes the view.
    view.finish();
  }
}
