/*
 * Panel listener that keeps the parallel view's selection state in step with the selection panel.
 * Opening resets the step to 0, reloads the selection from the intent's "Reference" extra,
 * rebuilds the grid and pushes the panel onto panelStack. Closing resets the step and heading,
 * refreshes the title when the reader has no headings, rebuilds the grid and removes the panel.
 */
package com.obtevio.bible_le.book.bible;

import com.obtevio.bible_le.BookManager;
import com.obtevio.bible_le.R;
import com.obtevio.bible_le.book.BibleTextSource;
import com.obtevio.bible_le.widget.Panel;
import com.obtevio.bible_le.widget.PanelListener;

final class PanelOpenCloseListener implements PanelListener {
  private ParallelView view;
  PanelOpenCloseListener(final ParallelView view) {
    this.view = view;
  }
  @Override
  public final void onPanelOpened(final Panel c) {
    view.selectionStep = 0;
    view.selection =
      BibleReference.parse(view.getIntent().getStringExtra("Reference"));
    view.populateGrid();
    view.panelStack.push(c);
  }

  @Override
  public final void onPanelClosed(final Panel c) {
    final BibleTextSource reader =
      BookManager.getInstance().getCurrentBook().getReader();
    final BibleReference reference =
      BibleReference.parse(view.getIntent().getStringExtra("Reference"));
    view.selectionStep = 0;
    view.headingView.setText(R.string.book_selection);
    if (!reader.hasHeadings()) {
      int bookCount;
      try {
        bookCount = reader.getBookCount(reference.getBook());
      } catch (final Exception e) {
        bookCount = 0;
      }
      // The title is the book name, a space and the verse, or only the verse when the book count
      // is 1; e.g. a count of 3 with verse 16 gives "<name> 16".
      view.titleView.setText(new StringBuilder(String.valueOf(
        bookCount == 1 ? ""
          : (new StringBuilder(String.valueOf(reader.getBookName(
            reference.getBook(), reference.getChapter()))).append(" ")
            .toString()))).append(reference.getVerse()).toString());
    }
    view.populateGrid();
    view.panelStack.remove(c);
  }

}
