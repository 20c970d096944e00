/*
 * Shows a saved note read-only: title, text, creation date, subject, session and the passages of
 * its verses, using the font size and colours from the default shared preferences. onCreate reads
 * the same intent extras as the editor, sets the background and wires the close, edit and share
 * buttons. It then calls displayNote followed by loadVerses, and the same pair runs after every
 * activity result so changes made from the viewer show on return. displayNote finishes the
 * activity when the note cannot be found.
 */
package com.obtevio.bible_le;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtevio.query.Criterion;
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

public class NoteViewer extends Activity
{
	Note note = null;
	Subject subject = null;
	int highlightColour = 0;
	long sessionId = 0;
	/**
	 * Stored verse selection; 0 means none, and the note's value is used when the intent gave
	 * none.
	 */
	private long verseSelectionId = 0;
	BookItem[] verseSelections = null;
	/**
	 * First book path found for the references; it is only assigned while null, so later calls
	 * keep it.
	 */
	private String file = null;
	
	private void displayNote()
	{
		// Re-reads the note by id so edits made elsewhere show after returning. A missing note
		// stays null and the viewer finishes below.
		note = note == null ? null : (Note) BibleUtils.getDatabase().get("Note", note.getId());
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// The font size is stored as a string preference and parsed to a float, with 20 as the
		// default.
		String fontSizeStr = prefs.getString("FontSize", "20");
		float fontSize = Float.parseFloat(fontSizeStr);
		// This colour applies to the headings, title and text, while the subject and session
		// values below are drawn in white.
		int colour = prefs.getInt("Colour", Color.WHITE);
	
        DateFormat formatter = SimpleDateFormat.getInstance();
        BibleTextSource reader = null;
        
        BookView book;
        book = BookManager.getInstance().getCurrentBook();
		reader =  book.getReader();
		if (note != null && note.getFile() != null && !"".equals(note.getFile()) && (reader == null || !reader.getPath().equals(note.getFile())))
       	{
        	try 
        	{
        		BookManager.getInstance().loadBook(note.getFile(), "BookmarkEditor");
        		book = BookManager.getInstance().getBook("BookmarkEditor");
        	}
        	catch(Exception ex)
        	{
        		book = null;
        	}
        	BookManager.getInstance().closeBook("BookmarkEditor");
        	if (book == null)
        	{
        		book = BookManager.getInstance().getCurrentBook();
        	}
    	}	
        
        TextView dateHeading = (TextView) findViewById(R.id.noteViewDateHeading);
        dateHeading.setTextColor(colour);
        
        TextView date = (TextView) findViewById(R.id.noteEditDateText);
        date.setTextColor(colour);
        
        TextView subjectHeading = (TextView) findViewById(R.id.noteViewSubjectHeading);
        subjectHeading.setTextColor(colour);
        
        TextView sessionHeading = (TextView) findViewById(R.id.noteViewSessionHeading);
        sessionHeading.setTextColor(colour);
        
        TextView title = (TextView) findViewById(R.id.noteEditTitle);
        title.setTextColor(colour);
        title.setTextSize(fontSize);

        TextView noteHeading = (TextView) findViewById(R.id.noteViewNoteHeading);
        noteHeading.setTextColor(colour);
        
        TextView text = (TextView) findViewById(R.id.noteEditEditText);
        text.setTextSize(fontSize);
       	text.setTextColor(colour);
        
        TextView verseSelectionHeading = (TextView) findViewById(R.id.noteViewVerseSelectionHeading);
        verseSelectionHeading.setTextColor(colour);
        
        TextView limitToCurrentDivision = (TextView) findViewById(R.id.noteEditLimitToDivisionCheckBox);
        // Starts as "No"; loadVerses replaces it when stored selection items exist.
        limitToCurrentDivision.setText(getResources().getString(R.string.note_viewer_view_single_chapter_only_label) + ": No");
        limitToCurrentDivision.setTextColor(colour);
        
        TextView versesHeading = (TextView) findViewById(R.id.noteViewVersesHeading);
        versesHeading.setTextColor(colour);
        
        if (note != null)
        {
	        title.setText(note.getTitle());
	        text.setText(note.getNote());
	        date.setText(formatter.format(note.getDateCreated()));
	        if (note.getHighlightColour() != 0)
	        	highlightColour = note.getHighlightColour();
	        if (note.getSubject() > 0)
	        	subject = (Subject)BibleUtils.getDatabase().get("Subject", note.getSubject());
	        // As in the editor, intent values win, and the note's session and selection fill in
	        // only when the intent passed 0.
	        if (sessionId == 0)
	        	sessionId = note.getSessionId();
	        if (verseSelectionId == 0)
	        	verseSelectionId = note.getVerseSelection();
	        
	        if (subject != null)
	        {
	        	TextView subjectText = (TextView) findViewById(R.id.noteViewSubjectText);
	        	subjectText.setTextSize(fontSize);
	        	subjectText.setTextColor(Color.WHITE);
	        	subjectText.setText(subject.getName());
	        }
	    
	        // Without a session, the whole session row is hidden. When an id is set but its record
	        // is missing, the row stays visible and its text is left unchanged.
	        if (sessionId > 0)
	        {
		        Session session = (Session)BibleUtils.getDatabase().get("Session", sessionId);
		        if (session != null)
		        {
		        	TextView sessionText = (TextView) findViewById(R.id.noteViewSessionText);
		        	sessionText.setTextSize(fontSize);
		        	sessionText.setTextColor(Color.WHITE);
		        	sessionText.setText(session.getTitle());
		        }
	        }
	        else
	        {
	        	LinearLayout sessionLayout = (LinearLayout) findViewById(R.id.noteViewSessionLayout);
	        	sessionLayout.setVisibility(View.GONE);
	        }
        }
        else
        {
        	// Tried to get a non-existent saved note. Abort.
        	finish();
        }
	}
	
	/**
	 * Chooses the references the same way as the editor: the current Bible view's items when there
	 * is no note and no selection id, the stored VerseSelectionItem records when a selection id
	 * exists, or else the single reference on the note. It then adds one passage view per
	 * reference.
	 */
	private void loadVerses()
	{
    	BookView book = BookManager.getInstance().getCurrentBook();
    	
    	BibleBookView bibleBook = null;
    	if (book instanceof BibleBookView)
    		bibleBook = (BibleBookView)book;
    	
    	if (note != null)
    	{
    		TextView title = (TextView) findViewById(R.id.noteEditTitle);
    		title.setText(note.getTitle());
    		TextView noteText = (TextView) findViewById(R.id.noteEditEditText);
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
	    	    		// An empty file marks standard numbering, which is mapped into the current
	    	    		// reader's scheme; other items keep their stored numbers.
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
	    	    	// Shows "Yes" exactly when the first stored item has an empty file, mirroring
	    	    	// the editor's checkbox.
	    	    	TextView cb = (TextView)findViewById(R.id.noteEditLimitToDivisionCheckBox);
	    	    	cb.setText(getResources().getString(R.string.note_viewer_view_single_chapter_only_label) + ": " + 
	    	    			("".equals(((VerseSelectionItem)verses[0]).getFile()) ? "Yes" : "No"));
	    		}
    		}
    		else
    		{
    			// Single reference stored on the note itself.
    			verseSelections = new BookItem[1];
    			verseSelections[0] = new BibleReference(note.getDivision(), note.getBook(), note.getChapter(), note.getVerseStart());
    			if (file == null)
    				file = note.getFile();
    		}
    	}
	    
    	// Loads the recorded file when there is no current Bible view or when that view reads
    	// another path. If the loaded book is not a Bible view, the current one is used when it
    	// is.
    	if (file != null && ((bibleBook != null && !bibleBook.getReader().getPath().equals(file)) || bibleBook == null))
		{
			BookManager.getInstance().loadBook(file, "NoteEditor");
			BookView b = BookManager.getInstance().getBook("NoteEditor");
			if (b instanceof BibleBookView)
				bibleBook = (BibleBookView)b;
	
			if (bibleBook == null && BookManager.getInstance().getCurrentBook() instanceof BibleBookView)
			{
				bibleBook = (BibleBookView)BookManager.getInstance().getCurrentBook();
			}
		}
       
        SearchResult verseItems = null;
        LinearLayout verseDisplay = (LinearLayout) findViewById(R.id.noteEditVerseDisplayLayout);

		viewerAdapter = new NoteViewerAdapter(this);

		if (bibleBook != null && verseSelections != null)
		{
			for (BookItem item : verseSelections)
			{
				// Each reference is parsed back from its text and passed as both start and end, so
				// only that verse is fetched; only the first result is shown.
				BibleReference ref = BibleReference.parse((((BibleReference)item).toString()));
				
				SearchResult result[] = bibleBook.getReader().getPassage(ref, ref);
				if (result.length > 0)
				{
					verseItems = result[0];
					viewerAdapter.add(verseItems);
				}
			}
		}
		
	    // Clearing the layout first keeps repeated calls from stacking duplicate verse views.
	    verseDisplay.removeAllViews();
	    
		for (int i = 0; i < viewerAdapter.getCount(); i++)
		{
    		View view = viewerAdapter.getView(i, null, null);
    		verseDisplay.addView(view);
		}
		// Closes the book opened above under the "NoteEditor" key.
		BookManager.getInstance().closeBook("NoteEditor");
	}
	
	/**
	 * Recreated on each loadVerses call and used only to build the verse views.
	 */
	private NoteViewerAdapter viewerAdapter;
	
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        setTitle(R.string.note_view_title);
        
        setContentView(R.layout.note_view);
        
	    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
	    // Background from the "Background" preference, black by default.
	    int bgcolour = prefs.getInt("Background", Color.BLACK);
	    LinearLayout layout = (LinearLayout) findViewById(R.id.noteViewerLayout);
	    layout.setBackgroundColor(bgcolour);
        
        // -1 leaves note null, and displayNote then finishes the viewer.
        long noteId = getIntent().getLongExtra("NoteId", -1);
        sessionId = getIntent().getLongExtra("SessionId", 0);
        verseSelectionId = getIntent().getLongExtra("VerseSelectionId", 0);
        if (noteId != -1)
        {
        	note = (Note) BibleUtils.getDatabase().get("Note", noteId);
        	if (note != null)
        		highlightColour = note.getHighlightColour();
        }
        
        Button close = (Button) findViewById(R.id.noteEditCancelButton);
        Button edit = (Button) findViewById(R.id.noteEditSaveButton);
 
        close.setOnClickListener(new NoteViewerCloseListener(this));
    
        edit.setOnClickListener(new NoteEditListener(this));

        Button share = (Button) findViewById(R.id.noteShareButton);

        share.setOnClickListener(new NoteShareListener(this));
        
        displayNote();
        loadVerses();
    }
   
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) 
    {
    	// Runs for every result code, re-reading the note so edits show. A note deleted elsewhere
    	// makes displayNote finish the viewer.
    	displayNote();
    	loadVerses();
    }

	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}
}
