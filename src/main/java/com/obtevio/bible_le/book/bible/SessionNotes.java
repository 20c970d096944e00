/*
 * Shows the notes attached to a verse selection, a session or both, newest first. The chosen
 * note's text is displayed with the colour and font size from the default shared preferences.
 * loadNotes rebuilds the list and shows the first note, and showNote records the note on display
 * in selectedNoteId. The list is rebuilt after any launched screen returns.
 */
package com.obtevio.bible_le.book.bible;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.obtevio.bible_le.R;
import com.obtevio.bible_le.entity.Note;
import com.obtevio.bible_le.util.BibleUtils;
import com.obtevio.query.Criterion;
import com.obtevio.query.OrderBy;
import com.obtevio.query.OrderClause;
import com.obtevio.query.Record;
import com.obtevio.query.SortDirection;
import com.obtevio.query.WhereClause;

public class SessionNotes extends Activity {

	/**
	 * Display settings are read once in onCreate before loadNotes, which needs them when it shows
	 * the first note.
	 */
	int textColour, backgroundColour;
	float fontSize;
	long verseSelectionId = 0;
	long sessionId = 0;
	/**
	 * Id of the note on display; it stays 0 until a note is shown.
	 */
	long selectedNoteId = 0;
	
	private void loadNotes() {
		final ListView list = (ListView)findViewById(R.id.lvNoteView);
		list.setCacheColorHint(0);
		list.setEmptyView(findViewById(R.id.tvNvNoNotes));
		
		SessionNotesAdapter adapter= new SessionNotesAdapter(this);
		WhereClause where = new WhereClause();
		OrderClause orderClause = new OrderClause();
		orderClause.add(new OrderBy("DateCreated", SortDirection.DESCENDING));
		
		// Selection notes are limited to those whose SessionId is -1. If both ids are set,
		// selection notes come first and session notes follow, each group newest first but not
		// merged.
		if (verseSelectionId > 0) {
			where.add(new Criterion("VerseSelection", verseSelectionId));
			where.add(new Criterion("SessionId", -1));
			Record[] notes = BibleUtils.getDatabase().query("Note", where, orderClause);
			for (Record note : notes) {
				adapter.add((Note)note);
			}
		}
		if (sessionId > 0) {
			where.clear();
			where.add(new Criterion("SessionId", sessionId));
			// The where clause is cleared and reused, so only the session filter applies here.
			Record[] notes = BibleUtils.getDatabase().query("Note", where, orderClause);
			for (Record note : notes) {
				adapter.add((Note)note);
			}
		}
		
		list.setAdapter(adapter);
		list.setOnItemClickListener(new NoteItemClickListener(this, adapter));
	
		// The first row is shown at once; with no notes, the empty view appears instead.
		if (list.getCount() > 0) {
			showNote((Note)adapter.getItem(0));
		}
	}

	final void showNote(Note note) {
		TextView noteText = (TextView)findViewById(R.id.spNvNotesText);
		noteText.setTextColor(textColour);
		noteText.setBackgroundColor(backgroundColour);
		noteText.setTextSize(fontSize);
		noteText.setText(note.getNote());
		selectedNoteId = note.getId();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Reloads for any request or result code, which replaces the adapter and shows the first
		// note again.
		loadNotes();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.session_notes);
		
		verseSelectionId = getIntent().getLongExtra("VerseSelectionId", 0);
		sessionId = getIntent().getLongExtra("SessionId", 0);
		
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(SessionNotes.this);
		textColour = preferences.getInt("Colour", Color.WHITE);
        backgroundColour = preferences.getInt("Background", Color.BLACK);
        // Font size is stored as a string, so text that is not a number makes parseFloat throw.
        fontSize = Float.parseFloat(preferences.getString("FontSize", "20.0"));

        Button closeNotes = (Button)findViewById(R.id.sbCloseSummary);
        closeNotes.setOnClickListener(new SessionNotesCloseListener(this));
        
        Button editNote = (Button)findViewById(R.id.sbEditSaveNoteText);
        editNote.setOnClickListener(new EditNoteClickListener(this));
        
        Button updateNote = (Button)findViewById(R.id.sbEditUpdateNoteText);
        updateNote.setOnClickListener(new EditExistingNoteClickListener(this));
        
        loadNotes();
	}
}
