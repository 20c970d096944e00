/*
 * Lists a set of verse references and lets the user reorder them. The source is picked by intent
 * extras: the current book's items when neither id is given, VerseSelectionItem rows for a
 * VerseSelectionId, or SessionReference rows for a SessionId. loadVerses clears and refills the
 * list's SelectedVersesAdapter, and it reruns after every move and after any launched screen
 * returns. moveVerse exchanges the row at position with its neighbour, either persisting record
 * rows or swapping items in the current book, and then reloads. Notes, adding verses and closing
 * are handled by separate listener classes that receive this activity.
 */
package com.obtevio.bible_le.book.bible;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.obtevio.bible_le.BookManager;
import com.obtevio.bible_le.R;
import com.obtevio.bible_le.book.BookItem;
import com.obtevio.bible_le.entity.SessionReference;
import com.obtevio.bible_le.entity.VerseSelectionItem;
import com.obtevio.bible_le.util.BibleUtils;
import com.obtevio.query.Criterion;
import com.obtevio.query.Record;
import com.obtevio.query.WhereClause;

public class SelectedVerses extends Activity {
	/**
	 * Ids from the intent, where 0 means not given. When both are positive, the verse selection
	 * wins in both loadVerses and moveVerse.
	 */
	long sessionId = 0;
	long verseSelectionId = 0;
	/**
	 * True only after loadVerses has taken the session branch; moveVerse needs it to treat rows as
	 * SessionReference records.
	 */
	boolean isSessionMode = false;
	/**
	 * File of the first record loaded. It is set once and not cleared by later reloads.
	 */
	String file = null;
	
	/**
	 * Index of the row that moveVerse moves; neither the move nor the reload changes it.
	 */
	int position = 0;
	
	ListView list = null;
	
	final void loadVerses() {
		((SelectedVersesAdapter)list.getAdapter()).clear();
		// When neither id is given, each item of the current book is shown, cast to
		// BibleReference.
		if (verseSelectionId == 0 && sessionId == 0) {
			for (BookItem item : BookManager.getInstance().getCurrentBook().getItems()) {
				((SelectedVersesAdapter)list.getAdapter()).add((BibleReference)item);
			}
		}
		else if (verseSelectionId > 0) {
			// A positive verse selection id is checked before the session id, so with both set the
			// session branch never runs.
			WhereClause where = new WhereClause();
			where.add(new Criterion("VerseSelectionId", verseSelectionId));
			// There is no order clause, so rows appear in the order the query returns them. Moving
			// a verse changes row contents rather than an ordering column.
			Record[] records = BibleUtils.getDatabase().query("VerseSelectionItem", where, null);
			for (Record record : records) {
				VerseSelectionItem item = (VerseSelectionItem)record;
				((SelectedVersesAdapter)list.getAdapter()).add(item);
				if (file == null) {
					file = item.getFile();
				}
			}
		}
		else if (sessionId > 0) {
			isSessionMode = true;
			WhereClause where = new WhereClause();
			where.add(new Criterion("SessionId", sessionId));
			Record[] records = BibleUtils.getDatabase().query("SessionReference", where, null);
			for (Record record : records) {
				SessionReference item = (SessionReference)record;
				((SelectedVersesAdapter)list.getAdapter()).add(item);
				if (file == null) {
					file = item.getFile();
				}
			}
		}
	}

	/*
	 * Swap the verse at the current position with the next one (down) or the
	 * previous one, then reload the list.
	 */
	static void moveVerse(SelectedVerses verses, boolean down) {
		// The record branches exchange the six stored values of the two rows rather than their
		// positions, so each record keeps its identity while its content moves. Example: moving
		// down from position 2 puts row 3's verse into row 2's record and row 2's verse into row
		// 3's, then saves both. Only the current-book branch checks that the neighbour exists.
		SelectedVersesAdapter adapter = (SelectedVersesAdapter)verses.list.getAdapter();
		if (verses.verseSelectionId > 0) {
			VerseSelectionItem item = (VerseSelectionItem)adapter.getItem(verses.position);
			VerseSelectionItem other = (VerseSelectionItem)(down ? verses.list.getAdapter().getItem(verses.position + 1)
					: verses.list.getAdapter().getItem(verses.position - 1));
			// Scratch record that holds item's values during the exchange; it is never saved.
			VerseSelectionItem temp = (VerseSelectionItem)BibleUtils.getDatabase().newRecord("VerseSelectionItem");
			temp.setVerseSelectionId(item.getVerseSelectionId());
			temp.setFile(item.getFile());
			temp.setDivision(item.getDivision());
			temp.setBook(item.getBook());
			temp.setChapter(item.getChapter());
			temp.setVerse(item.getVerse());
			item.setVerseSelectionId(other.getVerseSelectionId());
			item.setFile(other.getFile());
			item.setDivision(other.getDivision());
			item.setBook(other.getBook());
			item.setChapter(other.getChapter());
			item.setVerse(other.getVerse());
			other.setVerseSelectionId(temp.getVerseSelectionId());
			other.setFile(temp.getFile());
			other.setDivision(temp.getDivision());
			other.setBook(temp.getBook());
			other.setChapter(temp.getChapter());
			other.setVerse(temp.getVerse());
			// Both rows are saved so the new order persists before the reload reads them back.
			BibleUtils.getDatabase().save(item);
			BibleUtils.getDatabase().save(other);
		}
		else if (verses.sessionId > 0 && verses.isSessionMode) {
			SessionReference item = (SessionReference)adapter.getItem(verses.position);
			SessionReference other = (SessionReference)(down ? verses.list.getAdapter().getItem(verses.position + 1)
					: verses.list.getAdapter().getItem(verses.position - 1));
			SessionReference temp = (SessionReference)BibleUtils.getDatabase().newRecord("SessionReference");
			temp.setSessionId(item.getSessionId());
			temp.setFile(item.getFile());
			temp.setDivision(item.getDivision());
			temp.setBook(item.getBook());
			temp.setChapter(item.getChapter());
			temp.setVerse(item.getVerse());
			item.setSessionId(other.getSessionId());
			item.setFile(other.getFile());
			item.setDivision(other.getDivision());
			item.setBook(other.getBook());
			item.setChapter(other.getChapter());
			item.setVerse(other.getVerse());
			other.setSessionId(temp.getSessionId());
			other.setFile(temp.getFile());
			other.setDivision(temp.getDivision());
			other.setBook(temp.getBook());
			other.setChapter(temp.getChapter());
			other.setVerse(temp.getVerse());
			BibleUtils.getDatabase().save(item);
			BibleUtils.getDatabase().save(other);
		}
		else if (down && verses.position < verses.list.getCount() - 1 || !down && verses.position > 0) {
			// && binds tighter than ||, so the swap runs only when a neighbour exists in the
			// chosen direction. Example: moving up from position 2 swaps indexes 1 and 2, while
			// moving down from the last row does nothing.
			BookManager.getInstance().getCurrentBook().swapItems(down ? verses.position : verses.position - 1, down ? verses.position + 1 : verses.position);
		}
		// Every branch reloads so the list shows the stored order.
		verses.loadVerses();
	}

	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Reloads whatever the request or result code, so changes made in a launched screen
		// appear.
		loadVerses();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.selected_verses);
		
		sessionId = getIntent().getLongExtra("SessionId", 0);
		verseSelectionId = getIntent().getLongExtra("VerseSelectionId", 0);
		
		list = (ListView)findViewById(R.id.lvSvSelectedVerses);
		SelectedVersesAdapter adapter = new SelectedVersesAdapter(this);
		// The adapter must be set before loadVerses runs, because loadVerses reads it back from
		// the list.
		list.setAdapter(adapter);
		list.setCacheColorHint(0);
		
		/*
         * Add a click listener to the button for showing the add picked verses
         * screen.
         */
        Button button2 = (Button) findViewById(R.id.btnSvAddPickedVerses);
        button2.setOnClickListener(new AddVerseClickListener(this));
        /*
         * Add a click listener to the button for showing the view session
         * notes.
         */
        Button sessionNotes = (Button)findViewById(R.id.btnSvSRSessionNotes);
        // The notes button shows only when some id is given and the Notes extra is not false; that
        // extra defaults to true.
        if ((sessionId > 0 || verseSelectionId > 0) && getIntent().getBooleanExtra("Notes", true)) {
            sessionNotes.setOnClickListener(new SessionNotesClickListener(this));
        }
        else {
        	sessionNotes.setVisibility(View.GONE);
        }
        /*
         * Add a click listener to the close button.
         */
        Button closeSummary = (Button) findViewById(R.id.sbCloseSummary);
        closeSummary.setOnClickListener(new SelectedVersesCloseListener(this));
        
        loadVerses();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
