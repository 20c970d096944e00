/*
 * Shows SearchResult items as one-line passage rows in a note viewer. Each row gives the book name
 * with a heading label or a verse number, a word offset or a dash, a cleaned preview of the text
 * and the translation description. The constructor takes its Bible source from the book registered
 * as NoteEditor, falls back to the current book, and reads colours and font size from default
 * preferences. Tapping a row hands its reference to ApplyPositionClickListener.
 */
package com.obtevio.bible_le;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.obtevio.bible_le.book.BibleTextSource;
import com.obtevio.bible_le.book.BookView;
import com.obtevio.bible_le.book.bible.BibleBookView;
import com.obtevio.bible_le.book.bible.BibleReference;
import com.obtevio.bible_le.book.bible.SearchResult;

final class NoteViewerAdapter extends ArrayAdapter {
	final NoteViewer viewer;
	private BibleTextSource translation;
	private String bookName;
	private Typeface typeface = null;
	private int colour = 0xFF000000;
	private int background = 0xFF000000;
	private int textColour = 0xFFFFFFFF;

	private float fontSize = 20;

	protected NoteViewerAdapter(NoteViewer nv) {
		super(nv, 0);

		viewer = nv;
		BookView bk = BookManager.getInstance().getBook("NoteEditor");
		BibleBookView bookView= null;

		if(bk instanceof BibleBookView)
			bookView= (BibleBookView) bk;

		if(bookView == null) {
			bk= BookManager.getInstance().getCurrentBook();
			if(bk instanceof BibleBookView)
				bookView= (BibleBookView) bk;
		}

		//get preferences
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(viewer);
    	// colour and textColour both read the Colour preference, so new views and filled rows use
    	// the same colour.
    	colour = prefs.getInt("Colour", 0xffffffff);
    	background = prefs.getInt("Background", 0xff000000);
    	textColour = prefs.getInt("Colour", 0xffffffff);
		fontSize = Float.parseFloat(prefs.getString("FontSize", "20"));
		
		if(bookView != null)
			translation = bookView.getReader();

		if(translation != null) {
			bookName = translation.getDescription();

			// Sources with Strong's numbers and the NRSV-CE description get the Cardo99s font, and
			// others get FreeSans; without a source, no typeface is set.
			if(translation.hasStrongs() || translation.getDescription().equals("NRSV-CE"))
				typeface= Typeface.createFromAsset(viewer.getAssets(),"Cardo99s.ttf");
			else
				typeface= Typeface.createFromAsset(viewer.getAssets(),"FreeSans.ttf");							
		}
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		TextView v;

		// A reused view keeps the colour, size and typeface set when it was first built.
		if(convertView != null && convertView instanceof TextView)
			v = (TextView) convertView;
		else {
			v = new TextView(viewer);
			v.setTextColor(colour);
			v.setTextSize(fontSize);

			if(typeface != null)
				v.setTypeface(typeface);
		}

		BibleReference br = ((SearchResult)getItem(position)).getReference();
		int offset = br.getWord();
		
		// Without a source the row's text and background are not updated, but the click listener
		// is still attached.
		if(translation != null) {
			// With headings the word offset is one lower, so word 4 shows as 3.
			if(translation.hasHeadings())
				offset--;

			String chapterName = translation.getBookName(br.getBook(), br.getChapter());
			int pos = br.getVerse();
			String label = null;
			
			if(translation.hasHeadings()) {
				// The label is the text of word 1 of that verse after its first space, shown as "/
				// label"; it is dropped when it already contains the book name.
				BibleReference passage = BibleReference.parse(br.getBook() + " " + br.getChapter() + " " + br.getVerse() + " " + 1);
				label = translation.getPassage(passage, passage)[0].getText().toString();
				label = "/ " + label.substring(label.indexOf(" ") + 1);
				
				if(label.indexOf(chapterName) >= 0)
					label = "";
			}

			String name = chapterName + " " + (translation.hasHeadings() ? label : pos);

			String chw = " - ";
			String lng = " (" + bookName + ")";
			
			// Without Christ words, verse 5 word 3 reads "Name 5:3 preview (desc)"; with them it
			// reads "Name 5 - preview (desc)".
			if(!translation.hasChristWords())
				chw = ":" + offset + " ";
			
			SearchResult sr = (SearchResult)getItem(position);
			String preview = sr.getText().toString().trim();
			// Drops the first word, then every "|" and each (...) or [...] group of word
			// characters and spaces, so "3 In the (x) beginning|" becomes "In the  beginning".
			preview = preview.substring(preview.indexOf(' ') + 1).replaceAll("\\|","").replaceAll("\\([\\w\\s]{0,}\\)", "").replaceAll("\\[[\\w\\s]{0,}\\]", "");
			preview = preview.replaceAll("<", "; ");

			String text = name + chw + preview + lng;

			v.setTextColor(textColour);

			// The background is chosen in this order: a non-zero subject highlight, then a
			// non-zero viewer highlight, then the background preference.
			if(viewer.subject != null && viewer.subject.getHighlightColour() != 0)
				v.setBackgroundColor(viewer.subject.getHighlightColour());
			else if(viewer.highlightColour != 0)
				v.setBackgroundColor(viewer.highlightColour);
			else
				v.setBackgroundColor(background);
			
			v.setText(text);			
		}
		
		v.setOnClickListener(new ApplyPositionClickListener(this, br));
		return v;
	}
}
