/*
 * Handles a tap on a number in the drill-down grid shown by VerseListAdapter's fragment. gridLevel
 * picks the part of gridReference that the tapped position replaces: 0 book, 1 chapter, 2 verse, 3
 * word. Each tap rebuilds gridReference and, for readers without headings, updates the title and
 * the last-entry label. If the level is not terminal, the grid moves to the next level and is
 * repopulated. At a terminal level the reference is mapped to standard versification and loaded,
 * and the top overlay panel is closed.
 */
package com.obtevio.bible_le.book.bible;

import android.view.View;

import com.obtevio.bible_le.Browser;
import com.obtevio.bible_le.R;
import com.obtevio.bible_le.util.BibleUtils;
import com.obtevio.bible_le.util.VersificationMapper;
import com.obtevio.bible_le.widget.Panel;

/* CLASS: NavigateClickListener */
final class NavigateClickListener implements View.OnClickListener {
    /* (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public final void onClick(final View v) {
        boolean terminal;
        // Grid positions are zero-based and reference parts one-based, hence position + 1; for
        // example, tapping the third cell at level 1 sets the chapter to 3.
        switch (this.controller.fragment.gridLevel) {
            case 0 :
                this.controller.fragment.gridReference = new BibleReference(this.position + 1, this.controller.fragment.gridReference.getChapter(), this.controller.fragment.gridReference.getVerse(), this.controller.fragment.gridReference.getWord());
                terminal = false;
                break;
            case 1 :
                this.controller.fragment.gridReference = new BibleReference(this.controller.fragment.gridReference.getBook(), this.position + 1, this.controller.fragment.gridReference.getVerse(), this.controller.fragment.gridReference.getWord());
                // For the NRSV-CE reader, choosing a chapter in book 1 ends the drill-down at
                // level 1.
                if (("NRSV-CE".equals(this.controller.fragment.getReader().getDescription()) && this.controller.fragment.gridReference.getBook() == 1)) {
                     terminal = true; 
                } else {
                     terminal = false;
                }
                break;
            case 2 :
                // Readers with Christ words stop at the verse level and reset the word to 1.
                if (this.controller.fragment.getReader().hasChristWords()) {
                    this.controller.fragment.gridReference = new BibleReference(this.controller.fragment.gridReference.getBook(), this.controller.fragment.gridReference.getChapter(), this.position + 1, 1);
                    terminal = true;
                } else {
                    this.controller.fragment.gridReference = new BibleReference(this.controller.fragment.gridReference.getBook(), this.controller.fragment.gridReference.getChapter(), this.position + 1, this.controller.fragment.gridReference.getWord());
                    terminal = false;
                }
                break;
            case 3 :
                // When the reader has headings the word is offset by one more, so position 0 gives
                // word 2 instead of 1.
                this.controller.fragment.gridReference = new BibleReference(this.controller.fragment.gridReference.getBook(), this.controller.fragment.gridReference.getChapter(), this.controller.fragment.gridReference.getVerse(), this.position + (this.controller.fragment.getReader().hasHeadings() ? 2 : 1));
                terminal = true;
                break;
            default: terminal = false; break;
        }
        // Only readers without headings get the title and last-entry label updated here.
        if (!this.controller.fragment.getReader().hasHeadings()) {
            int firstChapter = 0;
            int chapterCount = 0;
            try {
                // If a lookup throws, its count stays 0, so the book name is kept in the title.
                firstChapter = this.controller.fragment.getReader().getTestamentCount();
                chapterCount = this.controller.fragment.getReader().getBookCount(this.controller.fragment.gridReference.getBook());
            } catch (final Exception e) {
                // Ignore
            }
            // The book name is left out only when getTestamentCount and getBookCount for the book
            // both return 1; then the title is just the verse number, otherwise "name verse". The
            // last-entry label joins the reader description and this title. Unless the reader has
            // Christ words, it then appends the verse separator and the word of getReference().
            this.controller.fragment.titleView.setText((chapterCount == 1 && firstChapter == 1 ? "" : this.controller.fragment.getReader().getBookName(this.controller.fragment.gridReference.getBook(), this.controller.fragment.gridReference.getChapter()) + " ") + this.controller.fragment.gridReference.getVerse());
            ((Browser)BibleUtils.getContext()).setLastEntryLabel(this.controller.fragment.getReader().getDescription() + " " + this.controller.fragment.titleView.getText().toString() + (this.controller.fragment.getReader().hasChristWords() ? "" : this.controller.fragment.getReader().getVerseSeparator() + (this.controller.fragment.getReader().hasHeadings() ? this.controller.fragment.getReference().getWord() - 1 : this.controller.fragment.getReference().getWord())));
        }
        // A non-terminal tap descends one level and redraws the grid with the numbers for that
        // level.
        if (!terminal) {
            this.controller.fragment.gridLevel++;
            this.controller.fragment.populateNumberGrid();
        } else {
            // toStandardRef turns the reader's reference into four standard parts, which are
            // joined with spaces, parsed and loaded.
            final int[] ref = VersificationMapper.toStandardRef(this.controller.fragment.getReader().getDescription(), this.controller.fragment.gridReference.getBook(), this.controller.fragment.gridReference.getChapter(), this.controller.fragment.gridReference.getVerse(), this.controller.fragment.gridReference.getWord());
            this.controller.fragment.loadBook(BibleReference.parse(ref[0] + " " + ref[1] + " " + ref[2] + " " + ref[3]).toString(), false);
            ((Panel)this.controller.fragment.rootView.findViewById(R.id.top_overlay)).setOpen(false);
        }
    }
    private final int position;
    private VerseListAdapter controller;
    
    /* CONSTRUCTOR: NavigateClickListener() */
    NavigateClickListener(final VerseListAdapter controller, final int i) {
        super();
        this.controller = controller;
        this.position = i;
    }
}
