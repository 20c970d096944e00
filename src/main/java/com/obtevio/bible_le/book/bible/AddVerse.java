/*
 * Activity that picks a passage step by step, with the step held in mode: 0 testament, 1 book, 2
 * chapter or heading, 3 verse. populateGrid redraws the grid for the current step. The selection's
 * four fields are read in order as testament, book, chapter and verse, so getBook is passed where
 * a testament is expected and getChapter where a book is. Click listeners are given this activity,
 * so they can read and change its package-visible fields.
 */
package com.obtevio.bible_le.book.bible;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Window;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtevio.bible_le.BookManager;
import com.obtevio.bible_le.R;
import com.obtevio.bible_le.book.BookView;

public class AddVerse extends Activity {
	
	BookView bookHolder;
	BibleReference selection;
	int mode = 0;
	long verseSelectionId = 0;
	long sessionId = 0;
	TextView titleText;
	private TextView statusText;
	
	/**
	 * Each call installs a new, empty adapter and fills it for the current mode. When only one
	 * choice exists (one testament or one book), it raises mode and calls itself, so the user
	 * skips that step. A reader exception leaves the grid with whatever was added before it.
	 */
	final void populateGrid() {
		GridView grid = (GridView) findViewById(R.id.grid);
		grid.setHorizontalSpacing(2);
		grid.setVerticalSpacing(2);
		AddVerseAdapter adapter = new AddVerseAdapter(AddVerse.this);
		grid.setAdapter(adapter); 
		switch (mode) {
		case 0:
			statusText.setText(R.string.msgAddVerseSelectTestament);
			grid.setNumColumns(2);
			try {
				int testamentCount = bookHolder.getReader().getTestamentCount();
				if (testamentCount == 1) {
					//auto select single testament bibles
					mode = 1;
					populateGrid();
				}
				else {
					for (int testament = 1; testament <= testamentCount; testament++) {
						adapter.add(bookHolder.getReader().getTestamentName(testament));
					}
				}

			} catch (Exception e) {
				
			}
			break;
		case 1:
			statusText.setText(R.string.msgAddVerseSelectBook);
			grid.setNumColumns(2);
			try {
				int bookCount = bookHolder.getReader().getBookCount(selection.getBook());
				if (bookCount == 1) {
					//auto select single book testaments (eg Psalms)
					mode = 2;
					populateGrid();
				}
				else {
					for (int i = 1; i <= bookCount; i++) {
						adapter.add(bookHolder.getReader().getBookName(selection.getBook(),i));
					}
				}

			} catch (Exception e) {

			}
			break;
		case 2:
			statusText.setText(R.string.msgAddVerseSelectChapter);
			// If the count lookup throws, the count stays at 1, so one entry is still shown.
			int chapterCount = 1;
			try {
				chapterCount = bookHolder.getReader().getChapterCount(selection.getBook(),selection.getChapter());
			} catch (Exception e) {

			}
			// With headings, there is one candidate per unit, taken from the first passage element
			// of that unit. Text of two characters or fewer is skipped, and kept text loses the
			// first two characters of its trimmed form. Because of the skips, grid positions can
			// stop matching unit numbers.
			if (bookHolder.getReader().hasHeadings()) {
				grid.setNumColumns(2);
				// One reference object is reused for every lookup; only its third field changes
				// between iterations.
				BibleReference reference = new BibleReference(selection.getBook(),selection.getChapter(),1,1);
				for (int i = 1; i <= chapterCount; i++) {
					reference.setVerse(i);
					String verseText = bookHolder.getReader().getPassage(reference,reference)[0].getText().toString();
					if (verseText.length() > 2) {
						//remove verse number from heading
						adapter.add(verseText.trim().substring(2));
					}
				}
			}
			else {
				// Without headings, the numbers 1 to count fill a six-column grid.
				grid.setNumColumns(6);
				for (int i = 1; i <= chapterCount; i++) {
					adapter.add(i + "");
				}
			}
			break;
		case 3:
			statusText.setText(R.string.msgAddVerseSelectVerse);
			grid.setNumColumns(6);
			try {
				// Asks for the count using the first three selection fields, that is, testament,
				// book and chapter.
				int verseCount = bookHolder.getReader().getVerseCount(selection.getBook(),selection.getChapter(),
						selection.getVerse());
				for (int i = 1; i <= verseCount; i++) {
					adapter.add(i + "");
				}
			} catch (Exception e) {

			}
			break;
		}
	}
	
	// Shows the selected passage with buttons to confirm or cancel it.
	static void showVerseDialog(final AddVerse verse) {
		// FontSize is stored as a string with a default of "20"; parseFloat throws on any
		// non-numeric value.
		float fontSize = Float.parseFloat(PreferenceManager.getDefaultSharedPreferences(verse)
				.getString("FontSize", "20"));
		AlertDialog.Builder builder = new AlertDialog.Builder(verse);
		TextView verseView = new TextView(verse);
		verseView.setBackgroundColor(0);
		// FreeSans is used unless the reader hasStrongs or its description is exactly "NRSV-CE";
		// in either of those cases Cardo99s is used.
		verseView.setTypeface(!verse.bookHolder.getReader().hasStrongs()
				&& !"NRSV-CE".equals(verse.bookHolder.getReader().getDescription())
				? Typeface.createFromAsset(verse.getAssets(), "FreeSans.ttf")
				: Typeface.createFromAsset(verse.getAssets(), "Cardo99s.ttf"));
		verseView.setTextSize(fontSize);
		final int chosenWord = verse.selection.getWord();
		// With headings, the text shown is one unit past the chosen one. For example, if word 4 is
		// chosen, word 5 is fetched and shown, and the dismiss listener later sets word 4 back.
		final boolean headings = verse.bookHolder.getReader().hasHeadings();
		if (headings) {
			// This changes the shared selection itself; the chosen word is restored when the dialog closes.
			verse.selection.setWord(chosenWord + 1);
		}
		// Only the first passage element is shown, and every '|' is removed; the pipe is escaped
		// because replaceAll takes a regex.
		verseView.setText(verse.bookHolder.getReader().getPassage(verse.selection, verse.selection)[0].toString()
				.replaceAll("\\|", ""));
		builder.setTitle(verse.titleText.getText());
		builder.setView(verseView);
		builder.setPositiveButton(R.string.ok, new SaveVerseDialogListener(verse));
		builder.setNegativeButton(R.string.cancel, new DismissDialogClickListener(verse));
		AlertDialog dialog = builder.create();
		if (headings) {
			// The listener is only attached when the word was changed, so dialogs without headings
			// leave the selection alone.
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface d) {
					verse.selection.setWord(chosenWord);
				}
			});
		}
		dialog.show();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.add_verse);

		// If no book is open, bookHolder is null and selection is never set.
		bookHolder = BookManager.getInstance().getCurrentBook();
		statusText = (TextView) findViewById(R.id.verseSelectText);
		titleText = (TextView) findViewById(R.id.titleText);
		// Both ids default to 0 when the starting intent does not carry them.
		verseSelectionId = getIntent().getLongExtra("VerseSelectionId",0);
		sessionId = getIntent().getLongExtra("SessionId",0);
		
		// The finish, previous, next and refresh controls each get a listener that holds this
		// activity.
		Button finishButton = (Button) findViewById(R.id.finishButton);
		finishButton.setOnClickListener(new FinishAddVerseClickListener(this));
		
		Button previousButton = (Button) findViewById(R.id.previousChapterButton);
		previousButton.setOnClickListener(new DecrementVerseClickListener(this));

		Button nextButton = (Button) findViewById(R.id.nextChapterButton);
		nextButton.setOnClickListener(new IncrementVerseClickListener(this));

		ImageView refreshButton = (ImageView) findViewById(R.id.refreshButton);
		refreshButton.setOnClickListener(new AddVerseRefreshListener(this));
		
		if (bookHolder != null) {
			selection = (BibleReference) bookHolder.getCurrent();
		}
		// mode starts at 0, so the first grid drawn is the testament step.
		populateGrid();
	}
	
}
