/*
 * Removes one entry from the verse list that VerseMenuClickListener's holder shows, then reloads
 * that list. The store it removes from depends on the list's context. With a verse selection it
 * deletes a VerseSelectionItem row, and with a session in session mode it deletes a
 * SessionReference row. Otherwise the BibleReference at that position is passed to the current
 * book's toggleItem.
 */
package com.obtevio.bible_le.book.bible;

import android.view.View;

import com.obtevio.bible_le.entity.SessionReference;
import com.obtevio.bible_le.entity.VerseSelectionItem;
import com.obtevio.bible_le.util.BibleUtils;
import com.obtevio.bible_le.BookManager;

/* CLASS: DeleteItemClickListener */
final class DeleteItemClickListener implements View.OnClickListener {
    /* (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public final void onClick(final View v) {
        // Stores the tapped position on the verses object before any delete is made.
        this.controller.holder.verses.position = this.position;
        // The selection id is checked first, so when both ids are positive only the
        // VerseSelectionItem path runs.
        if (this.controller.holder.verses.verseSelectionId > 0) {
           // The cast relies on the holder's items being VerseSelectionItem objects whenever a
           // selection id is set; the same holds for SessionReference and BibleReference in the
           // other branches.
           VerseSelectionItem item = (VerseSelectionItem)this.controller.holder.getItem(DeleteItemClickListener.this.position);
           BibleUtils.getDatabase().delete(item);              
        } else if (this.controller.holder.verses.sessionId > 0 && this.controller.holder.verses.isSessionMode) {
           SessionReference item = (SessionReference)this.controller.holder.getItem(DeleteItemClickListener.this.position);
           BibleUtils.getDatabase().delete(item);              
        } else {                   
           final BibleReference item = (BibleReference)this.controller.holder.getItem(DeleteItemClickListener.this.position);
           BookManager.getInstance().getCurrentBook().toggleItem(item);  
        }
        // The reload runs after every branch, so the list is rebuilt from the updated data.
        this.controller.holder.verses.loadVerses();  
    }

    private final int position;
    private VerseMenuClickListener controller;

    /* CONSTRUCTOR: DeleteItemClickListener() */
    DeleteItemClickListener(final VerseMenuClickListener controller, final int position) {
        super();
        this.controller = controller;
        this.position = position;
    }
}
