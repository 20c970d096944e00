/*
 * Activity that lists cross-references. Each string in the CrossRefs extra is parsed into a
 * BibleReference and added to a CrossReferenceAdapter. The list's colour, font size and background
 * come from the default preferences, and the Reference extra, when present, only feeds the window
 * title. On destroy, any book open under the name ParallelCrossRef is closed.
 */
package com.obtevio.bible_le.book.bible;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.Button;
import android.widget.ListView;

import com.obtevio.bible_le.BookManager;
import com.obtevio.bible_le.R;
import com.obtevio.bible_le.book.BibleTextSource;

public class CrossReferenceList extends Activity {

	/**
	 * colour and fontSize hold these defaults until onCreate reads the preferences, and bookName
	 * stays empty until it is read from the Book extra.
	 */
	int colour = Color.WHITE;
	float fontSize = 20;
	String bookName = "";
	private ListView listView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String reference =  getIntent().getStringExtra("Reference");
		String referenceString = "";
		if (reference != null) {	
			BibleReference currentRef = BibleReference.parse(reference);
            BibleTextSource reader = BookManager.getInstance().getCurrentBook().getReader();
			// The reference's fields are read as testament, book, chapter and verse: the name is
			// looked up from the first two, then chapter:verse follows. For example, fields 2, 1,
			// 3 and 16 give the name for (2, 1) followed by " 3:16".
			referenceString = reader.getBookName(currentRef.getBook(), currentRef.getChapter()) + " " + currentRef.getVerse() + ":" + currentRef.getWord();
		}
		setContentView(R.layout.cross_references);
		
		setTitle(getString(R.string.crossReferenceDialogTitle) + " " + referenceString);
		listView = (ListView) findViewById(R.id.crossReferenceList);
		listView.setCacheColorHint(0);
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		fontSize = Float.parseFloat(prefs.getString("FontSize","20"));
		colour = prefs.getInt("Colour", Color.WHITE);
		int backgroundColour = prefs.getInt("Background",Color.BLACK);
		listView.setBackgroundColor(backgroundColour);
		bookName  = getIntent().getStringExtra("Book");
		// A freshly inflated list has no adapter, so on each create the list is filled from the
		// intent.
		if (listView.getAdapter() == null) {
			CrossReferenceAdapter adapter = new CrossReferenceAdapter(this);
			// CrossRefs must be present, because the for-each loop cannot iterate a null array.
			String[] refs = getIntent().getStringArrayExtra("CrossRefs");
			for (String ref : refs) {
				BibleReference br = BibleReference.parse(ref);
				adapter.add(br);
			}
			listView.setAdapter(adapter);
		}
			
		Button doneButton = (Button) findViewById(R.id.finishButton);
		doneButton.setOnClickListener(new CrossReferenceCloseListener(this));
	}	
	
	 @Override
	protected void onDestroy() {
		 super.onDestroy();
		 // closeBook is only called when a book with that name is open.
		 if (BookManager.getInstance().getBook("ParallelCrossRef") != null) {
				BookManager.getInstance().closeBook("ParallelCrossRef");
			}
	}

}
