/*
 * Shows or creates a study session. onCreate loads the session named by the "SessionId" extra (-1
 * means a new one), shows its creation date, wires the buttons to listener objects that receive
 * this activity, and hides the notes, verse-picker and delete buttons when there is no session. It
 * then fills the subject spinner and calls refreshReferences. That method gathers verse references
 * from the session's SessionReference rows, otherwise from its verse selection items, otherwise
 * (for a new session) from the current Bible book. It loads the referenced file into the
 * "SessionEditor" book slot when needed, renders one passage per reference into book_panel and
 * closes that slot again. onActivityResult reselects the subject returned with request code 1 and
 * refreshes the references.
 */
package com.obtevio.bible_le;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.obtevio.bible_le.book.BookItem;
import com.obtevio.bible_le.book.BookView;
import com.obtevio.bible_le.book.bible.BibleBookView;
import com.obtevio.bible_le.book.bible.BibleReference;
import com.obtevio.bible_le.entity.Session;
import com.obtevio.bible_le.entity.SessionReference;
import com.obtevio.bible_le.entity.Subject;
import com.obtevio.bible_le.entity.VerseSelectionItem;
import com.obtevio.bible_le.util.BibleUtils;
import com.obtevio.bible_le.util.VersificationMapper;
import com.obtevio.query.Criterion;
import com.obtevio.query.OrderBy;
import com.obtevio.query.OrderClause;
import com.obtevio.query.Operator;
import com.obtevio.query.Record;
import com.obtevio.query.WhereClause;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SessionEditor extends Activity {
    /**
     * onActivityResult only handles results that carry this code.
     */
    private final int requestCode = 1;
    Session session = null;
    Subject subject = null;
    String file = null;
    /**
     * Copied from the loaded session in onCreate; it stays 0 for a new session.
     */
    int highlightColour = 0;
    private BookItem[] references = null;
    SessionListAdapter referenceAdapter;

    /**
     * Rebuilds the title, description and verse panel from the database and the current book; it
     * runs at the end of onCreate and after every activity result.
     */
    final void refreshReferences() {
        BookView book = BookManager.getInstance().getCurrentBook();
        BibleBookView bible = null;
        // For a null book, instanceof is false, so bible also stays null when nothing is open.
        if (book instanceof BibleBookView) {
            bible = (BibleBookView) book;
        }

        if (session != null) {
            EditText textControl = (EditText) findViewById(R.id.text_session_title);
            textControl.setText(session.getTitle());

            textControl = (EditText) findViewById(R.id.session_description);
            textControl.setText(session.getDescription());

            WhereClause where = new WhereClause();
            where.add(new Criterion("SessionId", session.getId()));
            // No order clause is passed, so references appear in the order the database returns
            // them.
            Record[] records = BibleUtils.getDatabase().select("SessionReference", where, null);
            int sz = records.length;

            if (sz > 0) {
                references = new BookItem[sz];
                for (int i = 0; i < sz; i++) {
                    SessionReference ref = (SessionReference) records[i];
                    references[i] = new BibleReference(ref.getDivision(), ref.getBook(), ref.getChapter(), ref.getVerse());
                    // Only the first non-null file is kept. Because the field is not reset here, a
                    // later refresh keeps the file found earlier.
                    if (file == null)
                        file = ref.getFile();

                }
            } else {
                // Without stored references, fall back to the session's verse selection
                long verseSelId = session.getVerseSelection();
                // An id of 0 or less means the session has no verse selection, and references keep
                // their previous value.
                if (verseSelId > 0) {
                    where.clear();
                    where.add(new Criterion("VerseSelectionId", verseSelId));
                    records = BibleUtils.getDatabase().select("VerseSelectionItem", where, null);

                    sz = records.length;

                    if (sz > 0) {
                        references = new BookItem[sz];
                        for (int i = 0; i < sz; i++) {
                            VerseSelectionItem selItem = (VerseSelectionItem) records[i];

                            String verseFile = selItem.getFile();
                            // An empty file string marks an item that is not tied to a book file.
                            boolean fileGenerated = "".equals(verseFile);

                            // Such items are converted into the open book's versification by
                            // VersificationMapper. The returned array holds division, book,
                            // chapter and verse in that order.
                            if (fileGenerated && book != null) {
                                // Items without a file are mapped into the current book's versification
                                int[] divBookPair = VersificationMapper.fromStandardRef(book.getReader().getDescription(),
                                        selItem.getDivision(), selItem.getBook(), selItem.getChapter(), selItem.getVerse());
                                references[i] = new BibleReference(divBookPair[0], divBookPair[1], divBookPair[2], divBookPair[3]);
                            } else {
                                // Items with a file, or any item when no book is open, keep their
                                // stored coordinates.
                                references[i] = new BibleReference(selItem.getDivision(), selItem.getBook(), selItem.getChapter(), selItem.getVerse());
                            }

                            // A file-less item sets file to "" rather than null, so later items in
                            // the loop cannot replace it.
                            if (file == null)
                                file = selItem.getFile();
                        }

                        ((CheckBox) findViewById(R.id.fileGenerated)).setChecked("".equals(((VerseSelectionItem) records[0]).getFile()));
                    }
                }
            }
        } else {
            // A new session starts from the items of the Bible that is currently open.
            if (bible != null)
                references = bible.getItems();
        }

        if (file != null) {
            // The file is loaded only when no Bible is open or the open one has a different path.
            // It goes into the named "SessionEditor" slot.
            if ((bible != null && !bible.getReader().getPath().equals(file)) || (bible == null)) {
                BookManager.getInstance().loadBook(file, "SessionEditor");
                // If the loaded book is not a BibleBookView, bible keeps its earlier value, which
                // may be the current book or null.
                if (BookManager.getInstance().getBook("SessionEditor") instanceof BibleBookView) {
                    bible = (BibleBookView) BookManager.getInstance().getBook("SessionEditor");
                }
            }
        }


        // When either is null, nothing is rendered and the panel keeps whatever views it already
        // had.
        if (references != null && bible != null) {
            LinearLayout bookPanel = (LinearLayout) this.findViewById(R.id.book_panel);

            referenceAdapter = new SessionListAdapter(this);

            for (BookItem item : references) {
                // Reparsing the item's text gives a BibleReference for the casts below, whatever
                // BookItem type the array holds. Only the loop variable changes; the array is left
                // as it was.
                item = BibleReference.parse(item.toString());

                // The same reference is passed as start and end, and the first passage returned is
                // the one shown.
                referenceAdapter.add(bible.getReader().getPassage((BibleReference) item, (BibleReference) item)[0]);
            }

            // Old rows are removed first, so repeated refreshes do not duplicate verses.
            bookPanel.removeAllViews();

            for (int i = 0; i < referenceAdapter.getCount(); i++) {
                // Every row is built at once and added to a plain LinearLayout, so all passages
                // are inflated even when they are not on screen.
                bookPanel.addView(referenceAdapter.getView(i, null, null));
            }
        }

        // Runs on every call, whether or not a book was loaded under this name.
        BookManager.getInstance().closeBook("SessionEditor");
    }

    /**
     * Reuses the spinner's adapter when it has one. Position 0 is always an unsaved subject named
     * "Sessions", followed by saved subjects other than _ID 1, sorted by name. With
     * selectedSubject -1 the first entry is selected. Otherwise the entry whose id matches is
     * selected; for example, with subjects "A" (id 5) and "B" (id 3) and selectedSubject 3,
     * position 2 is chosen. When nothing matches, the selection is left unchanged.
     */
    private void loadSubjects(long selectedSubject) {
        Spinner subjSpinner = (Spinner) findViewById(R.id.text_session_subject);
        SubjectAdapter adapter = (SubjectAdapter) subjSpinner.getAdapter();

        if (adapter == null) {

            adapter = new SubjectAdapter(this);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            subjSpinner.setAdapter(adapter);
        }

        // The list is cleared first so that reloading after a subject edit does not append
        // duplicates.
        adapter.clear();

        // Made with newRecord and never saved, so it exists only as a spinner entry.
        Subject subject = (Subject) BibleUtils.getDatabase().newRecord("Subject");
        subject.setName("Sessions");
        adapter.add(subject);

        if (selectedSubject == -1) {
            subjSpinner.setSelection(0);
        }

        OrderClause orderBy = new OrderClause();
        orderBy.add(new OrderBy("Name"));

        WhereClause where = new WhereClause();
        where.add(new Criterion("_ID", Operator.NotEqual, 1L));

        Record[] records = BibleUtils.getDatabase().select("Subject", where, orderBy);
        int sz = records.length;

        for (int i = 0; i < sz; i++) {
            subject = (Subject) records[i];
            adapter.add(subject);
            if (selectedSubject >= 0 && subject.getId() == selectedSubject) {
                subjSpinner.setSelection(adapter.getCount() - 1);
            }
        }
    }

    @Override
    protected void onActivityResult(int selectCode, int resultCode, Intent data) {

        // A cancelled result skips the subject handling but still refreshes the references below.
        if (selectCode == requestCode && resultCode == RESULT_OK) {
            // A missing "SubjectId" extra gives -1, which is used as the lookup id.
            Subject result = (Subject) BibleUtils.getDatabase().findById("Subject", data.getLongExtra("SubjectId", -1));

            if (result != null) {
                // loadSubjects already selects the matching id; the search below selects again
                // using Subject.equals.
                loadSubjects(result.getId());

                Spinner subjSpinner = (Spinner) findViewById(R.id.text_session_subject);
                SubjectAdapter adapter = (SubjectAdapter) subjSpinner.getAdapter();

                int i = 0;
                for (; i < adapter.getCount(); i++) {
                    if (((Subject) adapter.getItem(i)).equals(result)) {
                        break;
                    }
                }
                if (((Subject) adapter.getItem(i)).equals(result)) {
                    subjSpinner.setSelection(i);
                }
            }
        }

        // Runs for every result, whatever its code.
        refreshReferences();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setTitle(R.string.session_editor);
        setContentView(R.layout.session_editor);

        CheckBox fileGeneratedCb = (CheckBox) findViewById(R.id.fileGenerated);

        // -1, the default when the extra is absent, means a new session.
        long sessionId = this.getIntent().getLongExtra("SessionId", -1);

        if (sessionId != -1) {
            // If no session has this id, session stays null and the screen behaves as it does for
            // a new session.
            session = (Session) BibleUtils.getDatabase().findById("Session", sessionId);

            if (session != null) {
                highlightColour = session.getHighlightColour();
            }
        }

        TextView dateControl = (TextView) findViewById(R.id.text_date_created);

        // SimpleDateFormat.getInstance uses the default locale's short date and time style. A new
        // session shows the current time.
        if (session != null) {
            dateControl.setText(
                    SimpleDateFormat.getInstance().format(session.getDateCreated())
            );
        } else {
            dateControl.setText(
                    SimpleDateFormat.getInstance().format(new Date())
            );
        }

        Button subjectButton = (Button) findViewById(R.id.subject_but);
        subjectButton.setOnClickListener(new EditSubjectListener(this));

        Button saveButton = (Button) findViewById(R.id.btn_save_session);
        // The listener receives the fileGenerated check box, whose state refreshReferences sets
        // from the first verse selection item.
        saveButton.setOnClickListener(new SaveSessionListener(this, fileGeneratedCb));

        Button notesButton = (Button) findViewById(R.id.btn_view_notes);

        if (session != null) {
            notesButton.setOnClickListener(new ViewSessionNotesListener(this));
        } else {
            notesButton.setVisibility(View.GONE);
        }

        Button versesButton = (Button) findViewById(R.id.btn_verse_picker);
        if (session != null) {
            versesButton.setOnClickListener(new SessionEditorVersesListener(this));
        } else {
            versesButton.setVisibility(View.GONE);
        }

        Spinner subjSpinner = (Spinner) findViewById(R.id.text_session_subject);
        // The session's subject id selects its entry; -1 selects the leading "Sessions" entry.
        loadSubjects(session != null ? session.getSubject() : -1);

        // The listener is attached after the spinner has been filled and an entry selected.
        subjSpinner.setOnItemSelectedListener(new SessionEditorSubjectListener(this));

        Button closeButton = (Button) findViewById(R.id.btn_close);
        closeButton.setOnClickListener(new SessionEditorCloseListener(this));

        Button deleteButton = (Button) findViewById(R.id.btn_delete_session);
        if (session != null) {
            deleteButton.setOnClickListener(new SessionEditorDeleteListener(this));
        } else {
            deleteButton.setVisibility(View.GONE);
        }

        // Called last, because it needs the inflated layout and the session loaded above.
        refreshReferences();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
