/*
 * Shows one note for editing, or starts a new one, using the NoteId, SessionId and
 * VerseSelectionId extras from the launching intent. onCreate loads the note, fills the title,
 * text and date fields, and fills the subject and session spinners through loadSubjects and
 * loadSessions. It also hands this activity to the listener classes behind each button.
 * populateVerses then works out which Bible references belong to the note and draws each passage
 * into the verse layout. It runs at the end of onCreate and again after every activity result,
 * rebuilding the display from the note, verseSelectionId and file fields.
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

import com.obtevio.query.Criterion;
import com.obtevio.query.OrderBy;
import com.obtevio.query.OrderClause;
import com.obtevio.query.Operator;
import com.obtevio.query.Record;
import com.obtevio.query.WhereClause;
import com.obtevio.bible_le.book.BibleTextSource;
import com.obtevio.bible_le.book.BookItem;
import com.obtevio.bible_le.book.BookView;
import com.obtevio.bible_le.book.bible.BibleBookView;
import com.obtevio.bible_le.book.bible.BibleReference;
import com.obtevio.bible_le.book.bible.SearchResult;
import com.obtevio.bible_le.entity.Note;
import com.obtevio.bible_le.entity.Session;
import com.obtevio.bible_le.entity.Subject;
import com.obtevio.bible_le.entity.VerseSelectionItem;
import com.obtevio.bible_le.util.BibleUtils;
import com.obtevio.bible_le.util.VersificationMapper;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class NoteEditor extends Activity
{
	private final int selectionMode = 1;
	/**
	 * Null while the editor is working on a new note, and also when the requested note id was not
	 * found.
	 */
	Note note = null;
	Subject subject = null;
	/**
	 * Highlight colour copied from the loaded note; it stays 0 for a new note.
	 */
	int highlightColour = 0;
	/**
	 * Session the note belongs to; 0 means none, which matches the "None" entry that loadSessions
	 * puts at position 0.
	 */
	long sessionId = 0;
	/**
	 * Id of the stored verse selection; 0 means no stored selection.
	 */
	long verseSelectionId = 0;
	/**
	 * References shown under the note, rebuilt by populateVerses from whichever source applies.
	 */
	BookItem[] verseSelections = null;
	/**
	 * Path of the book the references were recorded against. It is only assigned while null, so
	 * the first value found is kept across later calls of populateVerses.
	 */
	String file = null;
	
	/**
	 * Recreated on each call of populateVerses and used only to build the verse views.
	 */
	NoteListAdapter verseAdapter;
	
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        setTitle(R.string.note_edit_title);
       
        // -1 marks a missing note id, so the editor opens on a new note; the session and selection
        // default to 0, meaning none.
        long noteId = getIntent().getLongExtra("NoteId", -1);
        sessionId = getIntent().getLongExtra("SessionId", 0);
        verseSelectionId = getIntent().getLongExtra("VerseSelectionId", 0);
        if (noteId != -1)
        {
        	// A failed lookup leaves note null, and the editor then behaves as for a new note.
        	note = (Note) BibleUtils.getDatabase().get("Note", noteId);
        	if (note != null)
        		highlightColour = note.getHighlightColour();
        }
        DateFormat formatter = SimpleDateFormat.getInstance();
        BibleTextSource reader = null;
        
        BookView book;
        book = BookManager.getInstance().getCurrentBook();
		reader =  book.getReader();
		// The note's own book is loaded only when the note names a non-empty file that differs
		// from the current reader's path. For example, a current path A and a note file B cause B
		// to be loaded under the "BookmarkEditor" key, which stays open until onDestroy.
		if (note != null && note.getFile() != null && !"".equals(note.getFile()) && (reader == null || !reader.getPath().equals(note.getFile())))
       	{
        	try 
        	{
        		BookManager.getInstance().loadBook(note.getFile(), "BookmarkEditor");
        		book = BookManager.getInstance().getBook("BookmarkEditor");
        	}
        	catch(Exception ex)
        	{
        		// Any load failure falls back to the current book below, so the verse button and
        		// the share listener still get the current reader.
        		book = null;
        	}
        	if (book != null)
        		reader = book.getReader();
        	else
        	{
        		book = BookManager.getInstance().getCurrentBook();
        		reader = book.getReader();
        	}
    	}	
        
        setContentView(R.layout.note_edit);
        
        Button cancel = (Button) findViewById(R.id.noteEditCancelButton);
        Button save = (Button) findViewById(R.id.noteEditSaveButton);

        TextView date = (TextView) findViewById(R.id.noteEditDateText);
        EditText title = (EditText) findViewById(R.id.noteEditTitle);
        EditText text = (EditText) findViewById(R.id.noteEditEditText);
        CheckBox limitToCurrentDivision = (CheckBox) findViewById(R.id.noteEditLimitToDivisionCheckBox);
        
        if (note != null)
        {
	        title.setText(note.getTitle());
	        text.setText(note.getNote());
	        date.setText(formatter.format(note.getDateCreated()));
	        if (note.getHighlightColour() != 0)
	        	highlightColour = note.getHighlightColour();
	        if (note.getSubject() > 0)
	        	subject = (Subject)BibleUtils.getDatabase().get("Subject", note.getSubject());
	        // Intent extras take priority; the note's stored session and verse selection are used
	        // only when the intent passed 0.
	        if (sessionId == 0)
	        	sessionId = note.getSessionId();
	        if (verseSelectionId == 0)
	        	verseSelectionId = note.getVerseSelection();
        }
        else
        {
        	date.setText(formatter.format(new Date()));
        }
        
        // Subject and session:
        {
	        Spinner subjectSpinner = (Spinner) findViewById(R.id.noteEditSubjectSpinner);
	        // -1 tells loadSubjects to select the first, default entry, because a new note has no
	        // subject yet.
	        loadSubjects(note != null ? note.getSubject() : -1);
	        subjectSpinner.setOnItemSelectedListener(new NoteSubjectSelectedListener(this));
       
	        Spinner sessionSpinner = (Spinner) findViewById(R.id.noteEditSessionSpinner); 
	        loadSessions();
	        sessionSpinner.setOnItemSelectedListener(new SessionSpinnerListener(this, sessionSpinner));
	        
	        Button editSubject = (Button) findViewById(R.id.noteEditSubjectEditButton);
	        editSubject.setOnClickListener(new SubjectEditListener(this));
        }
        
        cancel.setOnClickListener(new NoteCancelClickListener(this));  
        
        // The save listener receives the checkbox and both fields so it can read their values when
        // it is clicked.
        save.setOnClickListener(new SaveNoteListener(this, limitToCurrentDivision, title, text));
        
        Button delete = (Button) findViewById(R.id.noteEditDeleteButton);
        
        // Deleting needs a stored note, so the button only shows when one was loaded.
        if (note != null)
        {
            delete.setVisibility(View.VISIBLE);
            delete.setOnClickListener(new DeleteNoteClickListener(this));
        }
        else
        	delete.setVisibility(View.GONE);

        Button verses = (Button) findViewById(R.id.noteEditVerseSelectButton);
        
        // Picking verses needs a reader, so the button is hidden when neither the note's book nor
        // the current book supplied one.
        if (reader != null)
        	verses.setOnClickListener(new VerseSelectListener(this));
        else
        	verses.setVisibility(View.GONE);
        
        Button share = (Button) findViewById(R.id.noteShareButton);

        share.setOnClickListener(new ShareNoteClickListener(this, reader, text, date, title));
        
        populateVerses();
    }
    
    /**
     * Chooses the references from one of three sources and adds one view per passage to the verse
     * layout. For a new note with no selection id, it uses the items of the current Bible view.
     * When a stored selection id is found, it uses that selection's VerseSelectionItem records.
     * Otherwise it uses the single reference stored on the note.
     */
    final void populateVerses()
    {
    	BookView book = BookManager.getInstance().getCurrentBook();
    	
    	BibleBookView bibleBook = null;
    	// bibleBook stays null when the current book is not a Bible view, so no current items are
    	// picked up for a new note.
    	if (book instanceof BibleBookView)
    		bibleBook = (BibleBookView)BookManager.getInstance().getCurrentBook();
    	
    	// Refills the title and text from the note object held in memory each time this runs,
    	// including after onActivityResult.
    	if (note != null)
    	{
    		EditText title = (EditText) findViewById(R.id.noteEditTitle);
    		title.setText(note.getTitle());
    		EditText noteText = (EditText) findViewById(R.id.noteEditEditText);
    		noteText.setText(note.getNote());
    		highlightColour = note.getHighlightColour();
    	}
    
    	if (note == null && verseSelectionId == 0)
    	{
    		if (note == null && bibleBook != null)
    			verseSelections = bibleBook.getItems();
    	}
    	else
    	{
    		// When a note exists, its stored selection is used rather than the intent's id.
    		long verseSelection = note == null ? verseSelectionId : note.getVerseSelection();
    		if (verseSelection > 0)
    		{
	    		WhereClause wc = new WhereClause();
	    		wc.add(new Criterion("VerseSelectionId", verseSelection));
	    		Record[] verses = BibleUtils.getDatabase().query("VerseSelectionItem",  wc, null);
	    		if (verses.length > 0)
	    		{
	        		verseSelections = new BookItem[verses.length];
	    	    	for (int i = 0; i < verses.length; i++)
	    	    	{
	    	    		VerseSelectionItem vsi = (VerseSelectionItem)verses[i];
	    	    		
	    	    		// An empty file on an item marks a reference in standard numbering. It is
	    	    		// mapped into the current reader's scheme using the reader's description,
	    	    		// while items that have a file keep their stored numbers.
	    	    		if ("".equals(vsi.getFile()) && book != null && book.getReader() != null)
	    	    		{
	    	    			int[] ref = VersificationMapper.fromStandardRef(book.getReader().getDescription(), vsi.getDivision(), vsi.getBook(), vsi.getChapter(), vsi.getVerse());
	    	    			verseSelections[i] = new BibleReference(ref[0], ref[1], ref[2], ref[3]);
	    	    		}
	    	    		else
	    	    			verseSelections[i] = new BibleReference(vsi.getDivision(), vsi.getBook(), vsi.getChapter(), vsi.getVerse());

	    	    		if (file == null)
	    	    			file = vsi.getFile();
	    	    	}
	    	    	CheckBox cb = (CheckBox)findViewById(R.id.noteEditLimitToDivisionCheckBox);
	    	    	// The limit-to-division box is checked exactly when the first stored item has
	    	    	// an empty file.
	    	    	cb.setChecked("".equals(((VerseSelectionItem)verses[0]).getFile()));
	    		}
    		}
    		else
    		{
    			// Single reference stored on the note itself.
    			verseSelections = new BookItem[1];
    			// Only the start verse is stored in the reference, so it covers a single verse.
    			verseSelections[0] = new BibleReference(note.getDivision(), note.getBook(), note.getChapter(), note.getVerseStart());
    			if (file == null)
    				file = note.getFile();
    		}
    	}
	    
    	// Loads the recorded file when there is no current Bible view or when the current one
    	// reads a different path.
    	if (file != null && ((bibleBook != null && !bibleBook.getReader().getPath().equals(file)) || bibleBook == null))
		{
			// Opened under the "NoteEditor" key, which is closed at the end of this method.
			BookManager.getInstance().loadBook(file, "NoteEditor");
			BookView b = BookManager.getInstance().getBook("NoteEditor");
			if (b instanceof BibleBookView)
				bibleBook = (BibleBookView)b;
	
			// If the loaded book is not a Bible view, the current book is used instead when it is one.
			if (bibleBook == null && BookManager.getInstance().getCurrentBook() instanceof BibleBookView)
			{
				bibleBook = (BibleBookView)BookManager.getInstance().getCurrentBook();
			}
		}
       
        SearchResult verseItems = null;
        LinearLayout verseDisplay = (LinearLayout) findViewById(R.id.noteEditVerseDisplayLayout);

		verseAdapter = new NoteListAdapter(this);
		if (verseSelections != null && bibleBook != null)
		{
			for (BookItem item : verseSelections)
			{
				// Each reference goes through toString and parse and is passed as both start and
				// end, so getPassage is asked for that one verse. Only the first result is added,
				// and references with no result are skipped.
				BibleReference ref = BibleReference.parse((((BibleReference)item).toString()));
				SearchResult result[] = bibleBook.getReader().getPassage(ref, ref);
				if (result.length > 0)
				{
					verseItems = result[0];
					verseAdapter.add(verseItems);
				}
			}
		}
		
	    // Clearing the layout first keeps repeated calls from stacking duplicate verse views.
	    verseDisplay.removeAllViews();
	      
		for (int i = 0; i < verseAdapter.getCount(); i++)
		{
    		// Views are built directly from the adapter, with no recycled view and no parent.
    		View view = verseAdapter.getView(i, null, null);
    		verseDisplay.addView(view);
		}
		BookManager.getInstance().closeBook("NoteEditor");
    }
    
    /**
     * Rebuilds the subject spinner with a "Notes" placeholder at position 0, followed by the
     * stored subjects sorted by name. An id of -1 selects position 0; any other id selects the
     * subject whose id matches it. The adapter already on the spinner is reused after clearing it.
     */
    private void loadSubjects(long id)
    {
        Spinner subjectSpinner = (Spinner) findViewById(R.id.noteEditSubjectSpinner);        
        NoteSubjectAdapter notesAdapter = (NoteSubjectAdapter) subjectSpinner.getAdapter();
        if (notesAdapter == null)
        {
        	notesAdapter = new NoteSubjectAdapter(this);
        	notesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        	subjectSpinner.setAdapter(notesAdapter);
        }
        notesAdapter.clear();
        
        // The placeholder is created in memory, not read from the query, and always sits at
        // position 0.
        Subject notes = (Subject) BibleUtils.getDatabase().create("Subject");
        notes.setName("Notes");
        notesAdapter.add(notes);
        
        if (id == -1)
        	subjectSpinner.setSelection(0);

        OrderClause order = new OrderClause();
        order.add(new OrderBy("Name"));
        WhereClause where = new WhereClause();
        where.add(new Criterion("_ID", Operator.NotEqual, (long)1));
        Record[] subjects = BibleUtils.getDatabase().query("Subject", where, order);
        for (Record record : subjects)
        {
        	Subject subject = (Subject)record;
        	
        	notesAdapter.add(subject);
        	
        	// The matching subject was just appended, so its index is count minus one. For
        	// example, a match on the second stored subject gives a count of 3 and selects index
        	// 2.
        	if (id >= 0 && subject.getId() == id)
        		subjectSpinner.setSelection(notesAdapter.getCount() - 1);
        }
    }
    
    /**
     * Rebuilds the session spinner with a "None" placeholder at position 0, followed by the stored
     * sessions sorted by title, and selects the current session.
     */
    private void loadSessions()
    {
        Spinner sessionSpinner = (Spinner) findViewById(R.id.noteEditSessionSpinner);        
        SessionAdapter sessionsAdapter = (SessionAdapter) sessionSpinner.getAdapter();
        if (sessionsAdapter == null)
        {
        	sessionsAdapter = new SessionAdapter(this);
        	sessionsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        	sessionSpinner.setAdapter(sessionsAdapter);
        }
        sessionsAdapter.clear();
        
        Session sessions = (Session) BibleUtils.getDatabase().create("Session");
        sessions.setTitle("None");
        sessionsAdapter.add(sessions);
        
        // "None" is selected when neither the intent nor the note supplies a session.
        if (sessionId == 0 && (note == null || (note != null && note.getSessionId() == 0)))
        	sessionSpinner.setSelection(0);

        OrderClause order = new OrderClause();
        order.add(new OrderBy("Title"));
        Record[] subjects = BibleUtils.getDatabase().query("Session", null, order);
        for (Record record : subjects)
        {
        	Session session = (Session)record;
        	
        	sessionsAdapter.add(session);
        	
        	// A session matches either sessionId or the note's stored session id. When both match
        	// different sessions, the one later in title order wins, because selection is applied
        	// in list order.
        	if ((sessionId > 0 || (note != null && note.getSessionId() > 0)) && (session.getId() == sessionId || (note != null && session.getId() == note.getSessionId())))
        		sessionSpinner.setSelection(sessionsAdapter.getCount() - 1);
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) 
    {
    	// Request code 1 with RESULT_OK carries a SubjectId extra; the subject list is reloaded
    	// with that subject selected.
    	if (requestCode == 1 && resultCode == RESULT_OK)
    	{
    		Subject subject = (Subject)BibleUtils.getDatabase().get("Subject", data.getLongExtra("SubjectId", -1));
    		if (subject != null)
    		{
    			loadSubjects(subject.getId());
    	        Spinner subjectSpinner = (Spinner) findViewById(R.id.noteEditSubjectSpinner);        
    	        NoteSubjectAdapter notesAdapter = (NoteSubjectAdapter) subjectSpinner.getAdapter();
    	        
    	        // Searches the reloaded adapter for the returned subject by equals and selects its
    	        // position.
    	        int i = 0;
    	        for (i = 0; i < notesAdapter.getCount(); i++)
    	        {
    	        	if (((Subject) notesAdapter.getItem(i)).equals(subject))
    	        		break;
    	        }
    	       
    	        if (((Subject) notesAdapter.getItem(i)).equals(subject))
    	        	subjectSpinner.setSelection(i);
    		}
    	}
    	
    	// Runs after every result, including cancelled ones, so the verse list and the fields are
    	// redrawn from the stored note.
    	populateVerses();
    }

	@Override
	public void onDestroy()
	{
		// Releases the note's own book that onCreate may have opened under this key.
		BookManager.getInstance().closeBook("BookmarkEditor");
		super.onDestroy();
	}
}
