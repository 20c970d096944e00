/*
 * Renders the note editor's search results as coloured text rows. The constructor picks a Bible
 * view, preferring the one registered as "NoteEditor" and otherwise the current book. It also
 * reads the colours and font size from preferences and chooses a font asset from the reader's
 * features. Each row joins the book name, a heading or verse number, cleaned verse text and the
 * reader's description. Clicking a row opens its passage.
 */
package com.obtevio.bible_le;

import android.content.SharedPreferences;
import android.graphics.Color;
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

final class NoteListAdapter
	extends ArrayAdapter {
	
	final NoteEditor editor;
	private Typeface typeface;
	private int colour;
	private int background;
	private float fontSize;
	private BibleTextSource book;
	private String bookName;

	protected NoteListAdapter(NoteEditor editor) {
		super(editor, 0);
		// These defaults are overwritten by the preference reads below, which use different
		// fallbacks.
		typeface = null;
		colour = Color.BLACK;
		background = Color.WHITE;
		fontSize = 20f;
		this.editor = editor;

		BookView bookView = BookManager.getInstance().getBook("NoteEditor");

		BibleBookView currentBook = null;

		if(bookView instanceof BibleBookView) {
			currentBook = (BibleBookView)bookView;
		}
		
		if(currentBook == null) {
			bookView = BookManager.getInstance().getCurrentBook();
	
			if(bookView instanceof BibleBookView) {
				currentBook = (BibleBookView)bookView;
			}
		}

		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(editor);

		colour = prefs.getInt("Colour", Color.WHITE);
		background = prefs.getInt("Background", Color.BLACK);
		// FontSize is stored as a string, and a non-numeric value makes parseFloat throw.
		fontSize = Float.parseFloat(prefs.getString("FontSize", "20"));

		if(currentBook != null) {
			book = currentBook.getReader();
		}

		// getView calls methods on book unconditionally, so this adapter needs a reader to have
		// been found here.
		if(book != null) {
			bookName = book.getDescription();
		
			// Readers without Strong's numbers get the first font asset, except for the one
			// description named here. All others get the second.
			if(!book.hasStrongs() && !book.getDescription().equals("NRSV-CE")) {
				typeface = Typeface.createFromAsset(editor.getAssets(),
					"FreeSans.ttf");
			} else {
				typeface = Typeface.createFromAsset(editor.getAssets(),
					"Cardo99s.ttf");
			}
		}
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		TextView tv = null;

		// A new TextView gets the colour, size and typeface. A recycled one keeps what it already
		// has, and only its text, background and listener are replaced.
		if(convertView == null || !(convertView instanceof TextView)) {
			tv = new TextView(editor);

			tv.setTextColor(colour);
			tv.setTextSize(fontSize);

			if(typeface != null)
				tv.setTypeface(typeface);
		} else {
			tv = (TextView) convertView;
		}

		BibleReference reference = ((SearchResult) getItem(position))
				.getReference();
		String displayString = "";

		int wordPos = reference.getWord();

		// In readers with headings the shown word position is one less than the stored index, so
		// word 5 shows as 4.
		if(book.hasHeadings()) {
			wordPos--;
		}

		String bookName = book.getBookName(reference.getBook(), reference.getChapter());

		String headingDetail = null;

		if(book.hasHeadings()) {
			// Word 1 of the same verse is fetched as the heading text. Everything after its first
			// space is kept behind a slash, so "A B C" becomes "/ B C".
			BibleReference req = BibleReference.parse(reference.getBook() + " "
					+ reference.getChapter() + " " + reference.getVerse()
					+ " 1");

			headingDetail = book.getPassage(req, req)[0].getText().toString();
			headingDetail = "/ " + headingDetail.substring(headingDetail
					.indexOf(" ") + 1);

			// A heading that already contains the book name is blanked.
			if(headingDetail.indexOf(bookName) >= 0) {
				headingDetail = "";
			}
		}

		displayString = bookName + " ";
		if(!book.hasHeadings()) {
			displayString += reference.getVerse();
		} else {
			displayString += headingDetail;
		}

		// Readers with Christ's words get a dash separator. Others get a colon and the adjusted
		// word position.
		if(book.hasChristWords()) {
			displayString += " - ";
		} else {
			displayString += ":" + wordPos + " ";
		}

		// The trimmed result text loses everything up to its first space. Bars and parenthesised
		// or bracketed word groups are then removed, and each '<' becomes "; ". For example, "3 In
		// (x) the|beginning<" gives "In  thebeginning; ".
		displayString += ((SearchResult) getItem(position)).getText()
				.toString().trim().substring(
						((SearchResult) getItem(position)).getText()
								.toString().trim().indexOf(' ') + 1)
				.replaceAll("\\|", "").replaceAll("\\([\\w\\s]{0,}\\)", "")
				.replaceAll("\\[[\\w\\s]{0,}\\]", "").replaceAll("<", "; ");

		// this.bookName is the reader's description, not the local book name built above.
		displayString += " (" + this.bookName + ")";

		// Order of precedence: subject highlight, then the editor's highlight only when non-zero,
		// then the preference background.
		if(editor.subject != null && editor.subject.getHighlightColour() != 0) {
			tv.setBackgroundColor(editor.subject.getHighlightColour());
		} else if(editor.highlightColour != 0) {
			tv.setBackgroundColor(editor.highlightColour);
		} else {
			tv.setBackgroundColor(background);
		}

		tv.setText(displayString);
		// A new listener on every bind ties the row to its current reference, because recycled
		// views are reused for other positions.
		tv.setOnClickListener(new PassageSelectListener(this, reference));

		return tv;
	}
}
