/*
 * Panel listener that keeps the grid in step with the panel. Opening resets gridLevel to 0,
 * snapshots the current reference into gridReference and redraws the grid. Closing resets the
 * level and the heading, and for sources without headings rebuilds the title and the Browser's
 * last-entry label. Both paths end by forwarding the event to the fragment.
 */
package com.obtevio.bible_le.book.bible;

import com.obtevio.bible_le.Browser;
import com.obtevio.bible_le.R;
import com.obtevio.bible_le.util.BibleUtils;
import com.obtevio.bible_le.widget.Panel;
import com.obtevio.bible_le.widget.PanelListener;

/*package*/ final class PanelStateListener implements PanelListener {
    private BibleBookView fragment;

    PanelStateListener(BibleBookView fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPanelOpened(Panel panel) {
        this.fragment.gridLevel = 0;
        // PanelCloseListener shows this snapshot when its control is clicked.
        this.fragment.gridReference = this.fragment.getReference();
        this.fragment.populateNumberGrid();
        this.fragment.onPanelOpened(panel);
    }

    @Override
    public final void onPanelClosed(Panel panel) {
        this.fragment.gridLevel = 0;
        this.fragment.gridHeading.setText(R.string.label_book);
        if(!this.fragment.getReader().hasHeadings()) {
            // Both counts stay 0 if the reader throws, which keeps the book name in the title. For
            // example, a book name "Genesis" and verse 1 give "Genesis 1", while a source with one
            // testament and one book gives just "1".
            int testamentCount = 0;
            int bookCount = 0;

            try {
                testamentCount = this.fragment.getReader().getTestamentCount();
                bookCount = this.fragment.getReader().getBookCount(this.fragment.getReference().getBook());
            } catch (Exception e) {
            }

            // the book name is left out when the source has a single book
            this.fragment.titleView.setText((testamentCount == 1 && bookCount == 1 ?
                    "" : this.fragment.getReader().getBookName(this.fragment.getReference().getBook(), this.fragment.getReference().getChapter()) + " ") + this.fragment.getReference().getVerse());
            ((Browser)BibleUtils.getContext()).setLastEntryLabel(this.fragment.getReader().getDescription() + " " + this.fragment.titleView.getText().toString() + (this.fragment.getReader().hasChristWords() ?
                    "" : String.valueOf(this.fragment.getReader().getVerseSeparator()) + (this.fragment.getReader().hasHeadings() ?
                    this.fragment.getReference().getWord() - 1 : this.fragment.getReference().getWord())));
        }

        // The grid is redrawn at level 0 whether or not the title was rebuilt, and only then is
        // the fragment told.
        this.fragment.populateNumberGrid();
        this.fragment.onPanelClosed(panel);
    }
}
