/*
 * Click handler for a selection grid button. It sets the part of the parallel view's selection
 * picked by selectionStep (book, chapter, verse, then word) to the button's position plus one. It
 * refreshes the title when the reader has no headings. It then either advances the step and
 * rebuilds the grid, or finishes: it writes the reference to the intent, starts the list animation
 * and closes the selection panel.
 */
package com.obtevio.bible_le.book.bible;

import android.view.View;
import android.view.View.OnClickListener;

import com.obtevio.bible_le.R;
import com.obtevio.bible_le.widget.Panel;

final class VerseButtonClickListener implements OnClickListener {
  private VerseButtonAdapter adapter;
  private final int verse;
  VerseButtonClickListener(final VerseButtonAdapter adapter, final int verse) {
    this.adapter = adapter;
    this.verse = verse;
  }
  @Override
  public final void onClick(final View  v) {
    boolean dn = false;
    // Example: at step 1, position 4 sets chapter 5 and keeps the book, verse and word.
    switch (adapter.view.selectionStep) {
      case 0:
        adapter.view.selection = new BibleReference(
          verse + 1,
          adapter.view.selection.getChapter(),
          adapter.view.selection.getVerse(),
          adapter.view.selection.getWord());
        break;
      case 1:
        adapter.view.selection = new BibleReference(
          adapter.view.selection.getBook(),
          verse + 1,
          adapter.view.selection.getVerse(),
          adapter.view.selection.getWord());
        break;
      case 2:
        // With Christ-words data, picking a verse finishes the selection with word 1; without it
        // the word is kept and step 3 follows.
        if (adapter.bookData.hasChristWords()) {
          adapter.view.selection = new BibleReference(
            adapter.view.selection.getBook(),
            adapter.view.selection.getChapter(),
            verse + 1,
            1);
          dn = true;
        } else {
          adapter.view.selection = new BibleReference(
            adapter.view.selection.getBook(),
            adapter.view.selection.getChapter(),
            verse + 1,
            adapter.view.selection.getWord());
        }
        break;
      case 3:
        adapter.view.selection = new BibleReference(
          adapter.view.selection.getBook(),
          adapter.view.selection.getChapter(),
          adapter.view.selection.getVerse(),
          verse + 1);
        dn = true;
        break;
    }
    if (!adapter.bookData.hasHeadings()) {
      final BibleReference ref =
        BibleReference.parse(adapter.view.getIntent().getStringExtra("Reference"));
      int bookCount;
      try {
        bookCount = adapter.bookData.getBookCount(ref.getBook());
      } catch (final Exception e) {
        bookCount = 0;
      }
      // The book count comes from the intent's reference, but the name and verse come from the
      // updated selection; a count of 1 drops the name, and a failed lookup counts as 0.
      adapter.view.titleView.setText(new StringBuilder(String.valueOf(
        bookCount == 1 ? ""
          : new StringBuilder(
            String.valueOf(adapter.bookData.getBookName(
              adapter.view.selection.getBook(),
              adapter.view.selection.getChapter())))
            .append(" ").toString())).append(
          adapter.view.selection.getVerse()).toString());
    }
    if (!dn) {
      adapter.view.selectionStep++;
      adapter.view.populateGrid();
    } else {
      adapter.view.getIntent().putExtra(
        "Reference", adapter.view.selection.toString());
      adapter.view.startListAnimation();
      final Panel menu = (Panel) adapter.view.findViewById(R.id.PanelSelection);
      menu.setOpen(false);
    }
  }
}
