/*
 * Builds each row of the selected verses list: a TextView with the verse's book, reference and
 * cleaned text above a bar of buttons. The list item is read as a VerseSelectionItem, a
 * SessionReference or a BibleReference, depending on the parent's verseSelectionId, sessionId and
 * isSessionMode. The verse is looked up in the parent's file if it has one, loaded through
 * BookManager, and otherwise in the current book. Move buttons appear only in verse selection
 * mode, and the menu button appears on every row.
 */
package com.obtevio.bible_le.book.bible;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obtevio.bible_le.BookManager;
import com.obtevio.bible_le.R;
import com.obtevio.bible_le.book.BibleTextSource;
import com.obtevio.bible_le.book.BookView;
import com.obtevio.bible_le.entity.SessionReference;
import com.obtevio.bible_le.entity.VerseSelectionItem;
import com.obtevio.bible_le.util.VersificationMapper;

/**
 * Verses displayed on the selected verses screen.
 *
 */
final class SelectedVersesAdapter extends ArrayAdapter {
	
	/**
	 * Call back to parent activity.
	 */
	final SelectedVerses verses;
	
	/* (non-Javadoc)
	 * @see android.widget.ArrayAdapter#ArrayAdapter(android.content.Context, int)
	 */
	protected SelectedVersesAdapter(SelectedVerses versesIn) {
		// The layout resource is unused, since getView builds every row by hand.
		super(versesIn, android.R.layout.simple_list_item_1);
		verses = versesIn;
		
		// Default typeface for the verse text
		typeface = Typeface.createFromAsset(getContext().getAssets() , "FreeSans.ttf");
		
		// Preferences are read once here, so changes apply only to a new adapter; a FontSize that
		// is not a number throws here.
		preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
		colour = preferences.getInt("Colour", Color.WHITE);
		background = preferences.getInt("Background", Color.BLACK);
		fontSize = Float.parseFloat(preferences.getString("FontSize", "20"));
						
	}
	/**
	 * Reassigned on every getView call to the reader of the book the row was looked up in.
	 */
	private BibleTextSource translation;
	
	/**
	 * Starts as FreeSans; once a Strong's or NRSV-CE row is drawn it becomes Cardo and stays so
	 * for later rows.
	 */
	private Typeface typeface = null;
	
	private final SharedPreferences preferences;
	private final int colour;
	private final int background;
	private final float fontSize;
		
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		
		// A new row is built on every call and convertView is never reused.
		RelativeLayout layout = new RelativeLayout(verses);
		layout.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		layout.setBackgroundColor(Color.TRANSPARENT);
		
		// Get the current book
		BookView book = BookManager.getInstance().getCurrentBook();
		BibleBookView bible = null;
		if (book instanceof BibleBookView) {
			bible = (BibleBookView)book;
		}
		
		BibleReference reference = null;			
		if (verses.verseSelectionId > 0 ) {
			VerseSelectionItem item = (VerseSelectionItem)this.getItem(position);
			
			// An empty file means the item is stored in standard versification, so it is mapped
			// into the current book's numbering; the result is read as division, book, chapter,
			// verse.
			if ("".equals(item.getFile())) {
				int[] mapping = VersificationMapper.fromStandardRef(book.getReader().getDescription(), item.getDivision(), item.getBook(), item.getChapter(), item.getVerse());
				reference = new BibleReference(mapping[0], mapping[1], mapping[2], mapping[3]);
				
			} else {
				reference = new BibleReference(item.getDivision(), item.getBook(), item.getChapter(), item.getVerse());
			}
						
		} else if (verses.sessionId > 0 && verses.isSessionMode) {
			SessionReference item = (SessionReference)this.getItem(position);
			reference = new BibleReference(item.getDivision(), item.getBook(), item.getChapter(), item.getVerse());
			
		} else {
			reference = (BibleReference)this.getItem(position);
		}
		
		// Loads the parent's file under the key "SelectedVerses" when no Bible is current or the
		// current Bible has another path.
		if (verses.file != null && (bible != null && !bible.getReader().getPath().equals(verses.file) || bible == null)) {
			BookManager.getInstance().loadBook(verses.file, "SelectedVerses");
			book = BookManager.getInstance().getBook("SelectedVerses");
			if (book instanceof BibleBookView) {
				bible = (BibleBookView)book;
			}
			if (bible == null) {
				bible = (BibleBookView)BookManager.getInstance().getCurrentBook();
			}
		}

		// A BibleBookView is required by this point.
		translation = bible.getReader();

		// A word index of 0 is raised to 1 before the lookup.
		if (reference.getWord() == 0) {
			reference.setWord(1);
		}
		
		BibleReference vReference = BibleReference.parse(reference.toString());
		Log.d("SelectedVerses", "vReference = " + vReference);
		
		SearchResult[] results = null;

		String book2 = translation.getBookName(vReference.getBook(), vReference.getChapter());
		results = translation.getPassage(vReference, vReference);

		
		
		
		
		// View 1 - Book reference
		final TextView current = new TextView(verses);
		// An id is needed so the button bar can be placed BELOW this view.
		current.setId(current.hashCode());
		current.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
		((RelativeLayout.LayoutParams)current.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_TOP);
		current.setTextSize(fontSize);
		current.setBackgroundColor(background);
		current.setTextColor(colour);
		current.setPadding(0, 8, 0, 8);
		
		// Strong's and NRSV-CE texts use the Cardo font
						
		if (translation.hasStrongs()
				|| "NRSV-CE".equals(translation.getDescription())) {
			
			typeface = Typeface.createFromAsset(getContext().getAssets() , "Cardo99s.ttf");						
		}

		// Set Typeface
		if (typeface != null) {
			current.setTypeface(typeface);
		}
		

		String title = null;
		if (translation.hasHeadings()) {
			// Asks for word 1 of the verse, whose text is taken as the heading.
			String vString = vReference.getBook() + " " +  vReference.getChapter() + " " + vReference.getVerse() + " 1";

			BibleReference startAndEnd = BibleReference.parse(vString);
			SearchResult[] headingResults = translation.getPassage(startAndEnd, startAndEnd);
			
			if (headingResults.length > 0) {
				title = headingResults[0].getText().toString();
				// The heading's first token is dropped and "/ " added; a heading that contains the
				// book name is left out.
				title = "/ " + title.substring(title.indexOf(" ") + 1);
				if (title.indexOf(book2) >= 0) {
					title = "";
				}
				
			} else {
				title = "";
			}
			
		}
		
		if (results.length > 0) {
			// Book, then verse or heading, then " - " for Christ-words texts, otherwise ":" and
			// the word index (one less with headings). E.g. "John", verse 3, word 1 and text "16
			// For God (so) loved|" give "John 3:1 For God  loved". With no results the view stays
			// empty.
			current.setText(book2 + " " 
					+ (!translation.hasHeadings() ? vReference.getVerse() : title) + (translation.hasChristWords() ? " - " : ":" + (translation.hasHeadings() ? vReference.getWord() - 1 : vReference.getWord()) + " ") 
					+ results[0].getText().toString().trim().substring(results[0].getText().toString().trim().indexOf(' ') + 1).replaceAll("\\|", "").replaceAll("\\([\\w\\s]{0,}\\)", "").replaceAll("\\[[\\w\\s]{0,}\\]", "").replaceAll("<","; "));

		} 
		
		// View 2 - Buttons
		final LinearLayout buttons = new LinearLayout(verses);
		buttons.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
		(((RelativeLayout.LayoutParams) (buttons.getLayoutParams()))).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		(((RelativeLayout.LayoutParams) (buttons.getLayoutParams()))).addRule(RelativeLayout.BELOW, current.getId());
		buttons.setGravity(Gravity.CENTER);
		buttons.setBackgroundColor(background);
		
		// View 3a - Move up button
        Button buttonUp = new Button(verses);
        // Only rows after the first can move up; otherwise the button is never added to the bar.
        if (position != 0 && verses.verseSelectionId > 0) {
        	buttonUp.setText("Move Up");
        	buttons.addView(buttonUp);
        	buttonUp.setOnClickListener(new ChapterSelectListener(this, position, buttons));
        } else {
        	buttonUp.setVisibility(View.GONE);
        }
        
		// View 3b - Move down button
        Button buttonDown = new Button(verses);
        // Only rows before the last can move down.
        if (position < this.getCount() - 1 && verses.verseSelectionId > 0) {
        	buttonDown.setText("Move Down");
        	buttons.addView(buttonDown);
        	buttonDown.setOnClickListener(new VerseSelectClickListener(this, position, buttons));
        } else {
        	buttonDown.setVisibility(View.GONE);
        }	
        
        // The menu button is added on every row, whatever the mode.
        Button context = new Button(verses);
        context.setText(R.string.selectedVersesMenuButton);
        buttons.addView(context);
        context.setOnClickListener(new VerseMenuClickListener(this, position));

		
		
		// The text view is added before the button bar.
		layout.addView(current);
		layout.addView(buttons);
            	

		
		return layout;				
	}
}
