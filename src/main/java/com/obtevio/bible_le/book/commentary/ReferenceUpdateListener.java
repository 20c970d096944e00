/*
 * Keeps the CommentaryView in step with the reference panel. Opening the panel resets the mode to
 * 0, parses a new selection from the current reference and repopulates the grid. Closing it resets
 * the mode and its label, and for readers without headings rewrites the title and the browser's
 * last-entry label, then repopulates the grid. Both paths pass the event to the target last.
 */
package com.obtevio.bible_le.book.commentary;

import com.obtevio.bible_le.Browser;
import com.obtevio.bible_le.R;
import com.obtevio.bible_le.util.BibleUtils;
import com.obtevio.bible_le.widget.Panel;
import com.obtevio.bible_le.widget.PanelListener;

/**
 * Listens for events from the panel and updates the {@link CommentaryView} with the reference
 * the user has specified.
 *
 */
final class ReferenceUpdateListener implements PanelListener {

    /**
     * The view whose state will be updated.
     */
    private CommentaryView target;
    
    ReferenceUpdateListener(CommentaryView target)
    {
        this.target = target;
    }

    @Override
    public final void onPanelOpened(Panel panel)
    {
        target.mode = 0;
        target.selection = VerseReference.parse2(target.getReference().toString());
        target.populateGrid();
        
        target.onPanelOpened(panel);
    }

    @Override
    public final void onPanelClosed(Panel panel) 
    {
        target.mode = 0;
        target.modeLabel.setText(R.string.verse);
        
        if(!target.getReader().hasHeadings()) {
            int bookCount = 0;
            try {
                // If the book count can't be read it stays 0, which is not 1, so the book name is
                // still put in the title.
                bookCount = target.getReader().getBookCount(target.getReference().getBook());
            } catch(Exception e) {
                ;
            }
            
            // With a book count of 1 the title is only verse and word, e.g. "3:16"; otherwise the
            // book name for that book and chapter comes first, followed by a space, e.g. "Name
            // 3:16".
            target.titleView.setText(
                    ((bookCount == 1) ? "" : target.getReader().getBookName(target.getReference().getBook(), 
                            target.getReference().getChapter()) + " ") + target.getReference().getVerse()
                            + ":" + target.getReference().getWord());
            ((Browser)BibleUtils.getContext()).setLastEntryLabel(target.getReader().getDescription() +
                    " " + target.titleView.getText().toString());
        }
        target.populateGrid();
                        
        target.onPanelClosed(panel);
    }
    
}
