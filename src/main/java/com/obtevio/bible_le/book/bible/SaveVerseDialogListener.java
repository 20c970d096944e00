/*
 * Saves the verse chosen in AddVerse when the dialog button is pressed, then shows a verse-added
 * toast and dismisses the dialog. The target depends on AddVerse's ids. A positive verse selection
 * id stores a VerseSelectionItem, and otherwise a positive session id stores a SessionReference.
 * With neither, the selection is passed to the current book's toggleItem.
 */
package com.obtevio.bible_le.book.bible;

import android.content.DialogInterface;
import android.widget.Toast;

import com.obtevio.bible_le.BookManager;
import com.obtevio.bible_le.R;
import com.obtevio.bible_le.entity.SessionReference;
import com.obtevio.bible_le.entity.VerseSelectionItem;
import com.obtevio.bible_le.util.BibleUtils;

// CLASS: SaveVerseDialogListener
final class SaveVerseDialogListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        // The selection id is checked first, so when both ids are positive only a
        // VerseSelectionItem is written.
        if (this.addVerse.verseSelectionId > 0) {
            // Items are created by type name through the database, filled with the reader's file
            // path and parts of the selection, then saved.
            final VerseSelectionItem item = (VerseSelectionItem)BibleUtils.getDatabase().create("VerseSelectionItem");
            item.setVerseSelectionId(this.addVerse.verseSelectionId);
            item.setFile(this.addVerse.bookHolder.getReader().getPath());
            item.setDivision(this.addVerse.selection.getBook());
            item.setChapter(this.addVerse.selection.getVerse());
            item.setBook(this.addVerse.selection.getChapter());
            item.setVerse(this.addVerse.selection.getWord());
            BibleUtils.getDatabase().save(item);                
        } else if (this.addVerse.sessionId > 0) {
            final SessionReference item = (SessionReference)BibleUtils.getDatabase().create("SessionReference");
            item.setSessionId(this.addVerse.sessionId);
            item.setFile(this.addVerse.bookHolder.getReader().getPath());
            item.setDivision(this.addVerse.selection.getBook());
            item.setChapter(this.addVerse.selection.getVerse());
            item.setBook(this.addVerse.selection.getChapter());
            item.setVerse(this.addVerse.selection.getWord());
            BibleUtils.getDatabase().save(item);                
        } else {
            // With neither id above 0, the selection goes to the current book through toggleItem
            // instead of the database.
            BookManager.getInstance().getCurrentBook().toggleItem(this.addVerse.selection);
        }
        // The toast and the dismiss run after every branch.
        Toast.makeText(this.addVerse, R.string.verse_added, Toast.LENGTH_LONG).show();
        dialog.dismiss();
    }

    private AddVerse addVerse;

    SaveVerseDialogListener(final AddVerse addVerse) {
        super();
        this.addVerse = addVerse;
    }
}
