/*
 * Activity that shows the verses of one topic in a chosen installed Bible translation. onCreate
 * reads display preferences, fills the translation spinner, and restores the last chosen position,
 * which onDestroy saves again. showTopic loads the selected translation under the key "Topic" and
 * turns the topic string into start and end references in KJV numbering. It maps those references
 * to the translation, sets the title, fills the list with the passage text and closes the book.
 */
package com.obtevio.bible_le.book.dictionary;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.obtevio.bible_le.BookManager;
import com.obtevio.bible_le.CatalogueManager;
import com.obtevio.bible_le.R;
import com.obtevio.bible_le.book.BookView;
import com.obtevio.bible_le.book.CatalogueEntry;
import com.obtevio.bible_le.book.bible.BibleReference;
import com.obtevio.bible_le.book.bible.SearchResult;
import com.obtevio.bible_le.util.BibleUtils;
import com.obtevio.bible_le.util.VersificationMapper;

public class TopicView extends Activity {
	float fontSize;
	int textColour;
	int backgroundColour;
	Typeface typeface = null;

	static void showTopic(TopicView view, String topic) {
		CatalogueEntry selectedItem = (CatalogueEntry) ((Spinner) view.findViewById(R.id.Translations)).getSelectedItem();
		if (selectedItem != null) {
			// The book file is the topic folder plus the entry's file name with ".cbf".
			BookManager.getInstance().loadBook(view.getResources().getString(R.string.topic_folder) + "/" + selectedItem.getFileName() + ".cbf", "Topic");
			BookView topicBook = BookManager.getInstance().getBook("Topic");
			if (topicBook != null) {
				// FreeSans is used when the reader has no Strongs data and is not NRSV-CE; in
				// every other case Cardo99s is used.
				if (!topicBook.getReader().hasStrongs() && !topicBook.getReader().getDescription().equals("NRSV-CE"))
					view.typeface = Typeface.createFromAsset(BibleUtils.getContext().getAssets(), "FreeSans.ttf");
				else
					view.typeface = Typeface.createFromAsset(BibleUtils.getContext().getAssets(), "Cardo99s.ttf");

				// Topic is "<book number> <chapter> <verse or verse range>"; book numbers above 39 are in the second testament
				String[] parts = topic.trim().split(" ");
				int bookNumber = Integer.parseInt(parts[0]);
				int testament;
				// For example, book 40 becomes book 1 of testament 2, and book 39 stays in
				// testament 1.
				if (bookNumber > 39) {
					bookNumber -= 39;
					testament = 2;
				} else
					testament = 1;
				int dash = parts[2].indexOf("-");
				String endRef;
				String startRef;
				// A dash marks a range: "43 3 16-18" gives start "2 4 3 16" and end "2 4 3 18",
				// and "16-" is open-ended.
				if (dash >= 0) {
					startRef = testament + " " + bookNumber + " " + parts[1] + " " + parts[2].substring(0, dash);
					if (parts[2].endsWith("-")) {
						try {
							// An open range ends at the verse count of the topic's book and chapter.
							// If that fails, the range shrinks to the start verse.
							endRef = testament + " " + bookNumber + " " + parts[1] + " " + topicBook.getReader().getVerseCount(testament, bookNumber, Integer.parseInt(parts[1]));
						} catch (Exception e) {
							Log.e("TopicView", "Unable to get verse count for (" + selectedItem.getName() + ") " + topic, e);
							endRef = startRef;
						}
					} else
						endRef = testament + " " + bookNumber + " " + parts[1] + " " + parts[2].substring(dash + 1);
				} else {
					// Without a dash, start and end are the same verse; for example, "1 1 1" gives
					// "1 1 1 1" for both.
					startRef = testament + " " + bookNumber + " " + parts[1] + " " + parts[2];
					endRef = startRef;
				}

				// The references are built in KJV numbering and converted to the selected
				// translation's numbering before fetching.
				BibleReference startVerse = VersificationMapper.convertReference("KJV", selectedItem.getName(), BibleReference.parse(startRef));
				BibleReference endVerse = VersificationMapper.convertReference("KJV", selectedItem.getName(), BibleReference.parse(endRef));

				TextView title = (TextView) view.findViewById(R.id.TopicTitle);
				title.setTextColor(view.textColour);
				title.setBackgroundColor(view.backgroundColour);
				title.setTextSize(view.fontSize);
				// The title uses the topic's own chapter and verse text; for an open range it
				// appends the verse count, so "16-" with a count of 36 reads "16-36", and if the
				// count fails the title is left unset.
				if (parts[2].endsWith("-")) {
					try {
						title.setText(topicBook.getReader().getBookName(startVerse.getBook(), startVerse.getChapter()) + " " + parts[1] + ":" + parts[2] + topicBook.getReader().getVerseCount(testament, bookNumber, Integer.parseInt(parts[1])));
					} catch (Exception e) {
						Log.e("TopicView", "Unable to get verse count for (" + selectedItem.getName() + ") " + topic, e);
					}
				} else
					title.setText(topicBook.getReader().getBookName(startVerse.getBook(), startVerse.getChapter()) + " " + parts[1] + ":" + parts[2]);

				ListView wordList = (ListView) view.findViewById(R.id.WordList);
				TopicListAdapter verses = new TopicListAdapter(view);
				wordList.setAdapter(verses);
				wordList.setBackgroundColor(view.backgroundColour);
				SearchResult[] passages = topicBook.getReader().getPassage(startVerse, endVerse);
				// Each passage is added with every "|" and every single digit in brackets, such as
				// "(3)", removed.
				for (SearchResult passage : passages)
					verses.add(passage.toString().replaceAll("\\|", "").replaceAll("\\(\\d\\)", ""));
				// The Topic book is closed only after the list has been filled.
				BookManager.getInstance().closeBook("Topic");
				return;
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

    	// FontSize defaults to 18 here, while the search adapter uses 20.
    	fontSize = Float.parseFloat(prefs.getString("FontSize", "18"));
    	textColour = prefs.getInt("Colour", Color.WHITE);
    	backgroundColour = prefs.getInt("Background", Color.BLACK);
    	// The saved spinner position is applied only at the end of onCreate, after the adapter has
    	// been filled.
    	int selectedTranslation = prefs.getInt("TopicTranslation", 0);
    	// This has to be requested before setContentView.
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        setContentView(R.layout.topic_view);
        
        ListView wordList = (ListView) this.findViewById(R.id.WordList);
        
        wordList.setCacheColorHint(0);
        
        Spinner translations = (Spinner) this.findViewById(R.id.Translations);
        ArrayAdapter<CatalogueEntry> translationsAdapter = new ArrayAdapter<CatalogueEntry>(this, R.layout.dictionary_spinner_item);
        translationsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        translations.setOnItemSelectedListener(new TopicSpinnerListener(this));
        translations.setAdapter(translationsAdapter);

        CatalogueManager manager = CatalogueManager.getInstance();
        boolean done = false;
        // Catalogue ids are scanned from 1 upwards, and the scan stops at the first id that
        // returns null.
        for (int i = 1; !done; i++) {
        	CatalogueEntry book = manager.getBook(i);
        	done = book == null;
        	// A translation is listed only when its type is bible, it is installed and its name
        	// appears anywhere inside the topical_dict string.
        	if (!done && "bible".equals(book.getType()) && book.isInstalled() && this.getResources().getString(R.string.topical_dict).indexOf(book.getName()) >= 0) translationsAdapter.add(book);
        }
        
        ImageView finishButton = (ImageView) this.findViewById(R.id.FinishButton);
        finishButton.setOnClickListener(new FinishClickListener(this));
        
        translations.setSelection(selectedTranslation);
	}
	
	@Override
	protected void onDestroy() {
        super.onDestroy();

        Spinner translations = (Spinner) this.findViewById(R.id.Translations);

    	SharedPreferences.Editor prefs = PreferenceManager.getDefaultSharedPreferences(this).edit();
    	prefs.putInt("TopicTranslation", translations.getSelectedItemPosition());
    	// commit writes the position synchronously, before onDestroy returns.
    	prefs.commit();
	}
}
