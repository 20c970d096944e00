/*
 * Renders each SessionReference as one text row: a reference label, the verse text with markup
 * removed, and any matching note. Each getView writes the reference's coordinates and label into
 * the SessionReferences activity's pending fields and file field, so those fields hold the last
 * row drawn. The verse is read through a BibleTextSource chosen for each row. Notes are queried
 * for the session id carried in the activity's intent. Colours and font are read once, when the
 * adapter is built.
 */
package com.obtevio.bible_le;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.obtevio.bible_le.entity.Note;
import com.obtevio.bible_le.entity.SessionReference;
import com.obtevio.bible_le.util.BibleUtils;
import com.obtevio.query.Criterion;
import com.obtevio.query.Record;
import com.obtevio.query.WhereClause;

final class SessionReferenceAdapter extends ArrayAdapter {
    /**
     * Reader used for the last row drawn; it carries over between calls and decides whether the
     * "SelectedVerses" slot must be reloaded.
     */
    private com.obtevio.bible_le.book.BibleTextSource currentBook;
    private int colour = -1;
    private int background = -16777216;
    private Typeface typeface = null;
    private SessionReferences references = null;
    private SharedPreferences preferences = null;
    private CatalogueManager bookStore = null;

    protected SessionReferenceAdapter(SessionReferences sessionReferences) {
        super(sessionReferences, 17367043);
        this.references = sessionReferences;
        this.typeface = Typeface.createFromAsset(getContext().getAssets(), "FreeSans.ttf");
        this.preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        this.colour = this.preferences.getInt("Colour", -1);
        this.background = this.preferences.getInt("Background", -16777216);
        this.bookStore = CatalogueManager.getInstance();
        // A current book with a reader must exist when the adapter is built.
        this.currentBook = BookManager.getInstance().getCurrentBook().getReader();
    }

    @Override // android.widget.ArrayAdapter, android.widget.Adapter
    public final View getView(int i, View view, ViewGroup viewGroup) {
        SessionReference sessionReference = (SessionReference) getItem(i);
        // A reference from another file is read through the "SelectedVerses" slot, loading the
        // file there if the slot holds a different one. The current book is not replaced, and a
        // reference without a file is read from the current book.
        if (sessionReference.getFile() == null || "".equals(sessionReference.getFile())) {
            this.currentBook = BookManager.getInstance().getCurrentBook().getReader();
        } else if (!this.currentBook.getPath().equals(sessionReference.getFile())) {
            if (BookManager.getInstance().getBook("SelectedVerses") != null) {
                this.currentBook = BookManager.getInstance().getBook("SelectedVerses").getReader();
            }
            if (!this.currentBook.getPath().equals(sessionReference.getFile())) {
                BookManager.getInstance().loadBook(sessionReference.getFile(), "SelectedVerses");
                this.currentBook = BookManager.getInstance().getBook("SelectedVerses").getReader();
            }
        }
        this.references.pendingDivision = sessionReference.getDivision();
        this.references.pendingBook = sessionReference.getBook();
        this.references.pendingChapter = sessionReference.getChapter();
        this.references.pendingVerse = sessionReference.getVerse();
        // A stored verse of 0 is shown as verse 1. For example, division 1, book 43, chapter 3 and
        // verse 0 are looked up as "1 43 3 1".
        if (this.references.pendingVerse == 0) {
            this.references.pendingVerse = 1;
        }
        // The book name comes from the reader chosen above, so a reference from another file is
        // named from that file's book list.
        String bookName = this.currentBook.getBookName(this.references.pendingDivision, this.references.pendingBook);
        // Without a file, references.file names the current book.
        if (sessionReference.getFile() != null && !"".equals(sessionReference.getFile())) {
            this.references.file = String.valueOf(this.bookStore.getBookName(sessionReference.getFile())) + " - " + bookName;
        } else {
            this.references.file = String.valueOf(this.bookStore.getBookName(this.currentBook.getPath())) + " - " + bookName;
        }
        // The passage runs from the reference to itself, so only that one verse is fetched.
        com.obtevio.bible_le.book.bible.BibleReference parse = com.obtevio.bible_le.book.bible.BibleReference.parse(String.valueOf(this.references.pendingDivision) + " " + this.references.pendingBook + " " + this.references.pendingChapter + " " + this.references.pendingVerse);
        com.obtevio.bible_le.book.bible.SearchResult[] passage = this.currentBook.getPassage(parse, parse);
        // Notes are matched on the intent's session id, which defaults to 1 when absent, and on
        // the pending coordinates.
        long longExtra = this.references.getIntent().getLongExtra("SessionId", 1L);
        WhereClause whereClause = new WhereClause();
        whereClause.add(new Criterion("SessionId", Long.valueOf(longExtra)));
        whereClause.add(new Criterion("Division", Integer.valueOf(this.references.pendingDivision)));
        whereClause.add(new Criterion("Book", Integer.valueOf(this.references.pendingBook)));
        whereClause.add(new Criterion("Chapter", Integer.valueOf(this.references.pendingChapter)));
        whereClause.add(new Criterion("VerseStart", Integer.valueOf(this.references.pendingVerse)));
        Record[] notes = BibleUtils.getDatabase().query("Note", whereClause, null);
        int length = notes.length;
        String str = null;
        int i2 = 0;
        // When several notes match, the last one's coordinates and title win, and its text is the
        // only note shown.
        while (i2 < length) {
            Note note = (Note) notes[i2];
            this.references.pendingDivision = note.getDivision();
            this.references.pendingBook = note.getBook();
            this.references.pendingChapter = note.getChapter();
            this.references.pendingVerse = note.getVerseStart();
            str = "NOTE: " + note.getTitle() + " - " + note.getNote();
            i2++;
        }
        TextView textView2 = new TextView(this.references);
        textView2.setBackgroundColor(this.background);
        textView2.setTextColor(this.colour);
        textView2.setTextSize(18.0f);
        textView2.setPadding(0, 8, 0, 8);
        if (this.typeface != null) {
            textView2.setTypeface(this.typeface);
        }
        // text of the chapter's first verse, shown in place of the chapter number when the book has headings
        Object heading;
        // The verse's first space-delimited token is dropped and "/ " is put in front. The heading
        // is blanked when it contains the book name or when the verse is not found.
        if (this.currentBook.hasHeadings()) {
            com.obtevio.bible_le.book.bible.BibleReference parse2 = com.obtevio.bible_le.book.bible.BibleReference.parse(new StringBuilder(String.valueOf(this.references.pendingDivision)).append(" ").append(this.references.pendingBook).append(" ").append(this.references.pendingChapter).append(" 1").toString());
            com.obtevio.bible_le.book.bible.SearchResult[] passage2 = this.currentBook.getPassage(parse2, parse2);
            if (passage2.length > 0) {
                String sb2 = passage2[0].getText().toString();
                String str4 = "/ " + sb2.substring(sb2.indexOf(" ") + 1);
                heading = str4;
                if (str4.indexOf(bookName) >= 0) {
                    heading = "";
                }
            } else {
                heading = "";
            }
        } else {
            heading = null;
        }
        if (passage.length > 0) {
            // The label is followed by " - " when the book has Christ words, and otherwise by ":"
            // plus the verse and a space. The verse text drops its first token, loses "|" and any
            // bracketed or parenthesised runs of word characters and spaces, and has each "<"
            // turned into "; ". Example: "5 a|b (c) d<e" becomes "ab  d; e".
            StringBuilder sb3 = new StringBuilder(String.valueOf(this.references.file)).append(" ").append(!this.currentBook.hasHeadings() ? Integer.valueOf(this.references.pendingChapter) : heading).append(this.currentBook.hasChristWords() ? " - " : ":" + this.references.pendingVerse + " ").append(passage[0].getText().toString().trim().substring(passage[0].getText().toString().trim().indexOf(32) + 1).replaceAll("\\|", "").replaceAll("\\([\\w\\s]{0,}\\)", "").replaceAll("\\[[\\w\\s]{0,}\\]", "").replaceAll("<", "; ")).append(str != null ? " " + str : "");
            textView2.setText(sb3.toString());
        } else {
            // With no passage, the row holds only the note, or is empty when there is no note.
            textView2.setText(new StringBuilder().append(str != null ? " " + str : "").toString());
        }
        return textView2;
    }
}
