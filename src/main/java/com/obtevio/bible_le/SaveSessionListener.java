/*
 * Saves the session editor's contents when its save button is clicked. It rejects a blank title,
 * picks the file the references are tied to, and then writes the verse selection. For a new
 * session it creates a VerseSelection with one VerseSelectionItem per row of the editor's
 * reference adapter; for an edited session it converts the existing items. Finally it saves the
 * Session, linked to that selection and subject, and finishes the editor. An empty file means
 * items hold coordinates from VersificationMapper.toStandardRef; a non-empty file means they keep
 * that file's own numbering.
 */
package com.obtevio.bible_le;

import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.obtevio.bible_le.book.BibleTextSource;
import com.obtevio.bible_le.book.BookView;
import com.obtevio.bible_le.book.bible.BibleReference;
import com.obtevio.bible_le.book.bible.SearchResult;
import com.obtevio.bible_le.entity.Session;
import com.obtevio.bible_le.entity.VerseSelection;
import com.obtevio.bible_le.entity.VerseSelectionItem;
import com.obtevio.bible_le.util.BibleUtils;
import com.obtevio.bible_le.util.VersificationMapper;
import com.obtevio.query.Criterion;
import com.obtevio.query.Record;
import com.obtevio.query.WhereClause;

import java.util.Date;

final class SaveSessionListener implements View.OnClickListener {
    private final CheckBox checkBox;
    private SessionEditor editor;

    SaveSessionListener(SessionEditor sessionEditor, CheckBox checkBox) {
        this.editor = sessionEditor;
        this.checkBox = checkBox;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        VerseSelection verseSelection;
        EditText editText = (EditText) this.editor.findViewById(R.id.text_session_title);
        EditText editText2 = (EditText) this.editor.findViewById(R.id.session_description);
        // The title check runs before any database write, so a blank title leaves nothing half
        // saved.
        if ("".equals(editText.getText().toString())) {
            Toast.makeText(this.editor, "The session name cannot be blank", 1).show();
            return;
        }
        // A checked box stores references without a file. Otherwise the current book's path is
        // looked up by its reader's title; with no current book or reader, editor.file keeps its
        // previous value.
        if (this.checkBox.isChecked()) {
            this.editor.file = "";
        } else {
            BookView currentBook = BookManager.getInstance().getCurrentBook();
            if (currentBook != null) {
                BibleTextSource reader = currentBook.getReader();
                if (reader != null) {
                    this.editor.file = CatalogueManager.getInstance().getPathByTitle(reader.getTitle());
                }
            }
        }
        if (this.editor.session == null) {
            // The new VerseSelection is saved before its items, so its id exists for
            // setVerseSelectionId.
            VerseSelection verseSelection2 = (VerseSelection) BibleUtils.getDatabase().create("VerseSelection");
            verseSelection2.setDescription("Session " + editText.getText().toString());
            verseSelection = (VerseSelection) BibleUtils.getDatabase().save(verseSelection2);
            // Each row of the reference adapter must be a SearchResult; one item is created and
            // saved per row.
            for (int i = 0; i < this.editor.referenceAdapter.getCount(); i++) {
                VerseSelectionItem verseSelectionItem = (VerseSelectionItem) BibleUtils.getDatabase().create("VerseSelectionItem");
                SearchResult searchResult = (SearchResult) this.editor.referenceAdapter.getItem(i);
                if ("".equals(this.editor.file)) {
                    BookView currentBook2 = BookManager.getInstance().getCurrentBook();
                    if (currentBook2 != null) {
                        BibleTextSource reader2 = currentBook2.getReader();
                        if (reader2 != null) {
                            BibleReference reference = searchResult.getReference();
                            // toStandardRef takes the reference's book, chapter, verse and word,
                            // and returns division, book, chapter and verse in slots 0 to 3. With
                            // no current book or reader, the item is saved without its coordinates
                            // being set.
                            int[] standardRef = VersificationMapper.toStandardRef(reader2.getDescription(), reference.getBook(), reference.getChapter(), reference.getVerse(), reference.getWord());
                            verseSelectionItem.setBook(standardRef[1]);
                            verseSelectionItem.setChapter(standardRef[2]);
                            verseSelectionItem.setVerse(standardRef[3]);
                            verseSelectionItem.setDivision(standardRef[0]);
                        }
                    }
                } else {
                    // Here too the reference's book, chapter, verse and word are read as division,
                    // book, chapter and verse, in the order toStandardRef receives them.
                    verseSelectionItem.setBook(searchResult.getReference().getChapter());
                    verseSelectionItem.setChapter(searchResult.getReference().getVerse());
                    verseSelectionItem.setVerse(searchResult.getReference().getWord());
                    verseSelectionItem.setDivision(searchResult.getReference().getBook());
                }
                verseSelectionItem.setFile(this.editor.file);
                verseSelectionItem.setVerseSelectionId(verseSelection.getId());
                BibleUtils.getDatabase().save(verseSelectionItem);
            }
        } else {
            // An edited session's existing items are converted in place to agree with the chosen
            // file; rows in the editor's reference adapter are not written in this branch.
            verseSelection = (VerseSelection) BibleUtils.getDatabase().findById("VerseSelection", this.editor.session.getVerseSelection());
            if (verseSelection != null) {
                WhereClause whereClause = new WhereClause();
                whereClause.add(new Criterion("VerseSelectionId", Long.valueOf(verseSelection.getId())));
                for (Record record : BibleUtils.getDatabase().query("VerseSelectionItem", whereClause, null)) {
                    // Example: an item saved without a file and resaved with a file is mapped from
                    // standard coordinates to the current book with fromStandardRef. An item
                    // without a file stays unchanged when there is no current book or when the new
                    // file is also empty.
                    if ("".equals(((VerseSelectionItem) record).getFile())) {
                        BookView currentBook3 = BookManager.getInstance().getCurrentBook();
                        if (currentBook3 != null && currentBook3.getReader() != null && !"".equals(this.editor.file)) {
                            int[] fromStandardRef = VersificationMapper.fromStandardRef(currentBook3.getReader().getDescription(), ((VerseSelectionItem) record).getDivision(), ((VerseSelectionItem) record).getBook(), ((VerseSelectionItem) record).getChapter(), ((VerseSelectionItem) record).getVerse());
                            ((VerseSelectionItem) record).setDivision(fromStandardRef[0]);
                            ((VerseSelectionItem) record).setBook(fromStandardRef[1]);
                            ((VerseSelectionItem) record).setChapter(fromStandardRef[2]);
                            ((VerseSelectionItem) record).setVerse(fromStandardRef[3]);
                        }
                    } else if ("".equals(this.editor.file)) {
                        // The reverse case maps the item through its own file's book name. The
                        // item's file must be in the catalogue, because that entry's name is read
                        // directly.
                        int[] standardRef2 = VersificationMapper.toStandardRef(CatalogueManager.getInstance().getBookByPath(((VerseSelectionItem) record).getFile()).getName(), ((VerseSelectionItem) record).getDivision(), ((VerseSelectionItem) record).getBook(), ((VerseSelectionItem) record).getChapter(), ((VerseSelectionItem) record).getVerse());
                        ((VerseSelectionItem) record).setDivision(standardRef2[0]);
                        ((VerseSelectionItem) record).setBook(standardRef2[1]);
                        ((VerseSelectionItem) record).setChapter(standardRef2[2]);
                        ((VerseSelectionItem) record).setVerse(standardRef2[3]);
                    }
                    ((VerseSelectionItem) record).setFile(this.editor.file);
                    // Every item takes the new file and is saved back, even when its coordinates
                    // were not converted. For example, an item tied to one book's path and resaved
                    // with another book's path keeps its numbers.
                    BibleUtils.getDatabase().save(record);
                }
            }
        }
        // An edited session is reused, otherwise one is created. The creation date is set only
        // for a new session, and the highlight colour is always 0.
        Session session = this.editor.session != null ? this.editor.session : (Session) BibleUtils.getDatabase().create("Session");
        if (this.editor.session == null) {
            session.setDateCreated(new Date());
        }
        session.setTitle(editText.getText().toString());
        session.setDescription(editText2.getText().toString());
        session.setHighlightColour(0);
        // The session links to the selection just created, or to the one found for the edited
        // session.
        session.setVerseSelection(verseSelection.getId());
        // A missing subject, or one whose id is not positive, is stored as 0.
        if (this.editor.subject != null && this.editor.subject.getId() > 0) {
            session.setSubject(this.editor.subject.getId());
        } else {
            session.setSubject(0L);
        }
        BibleUtils.getDatabase().save(session);
        // With AutoClear_Selection on, the current book's selected verses are cleared when it is
        // a BibleBookView.
        if (PreferenceManager.getDefaultSharedPreferences(this.editor).getBoolean("AutoClear_Selection", false)) {
            BookView currentBook4 = BookManager.getInstance().getCurrentBook();
            if (currentBook4 instanceof com.obtevio.bible_le.book.bible.BibleBookView) {
                ((com.obtevio.bible_le.book.bible.BibleBookView) currentBook4).clearItems();
            }
        }
        this.editor.finish();
    }
}
