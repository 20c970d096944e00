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

/**
 * This adapter is responsible for displaying the list of verses to include in the session, on the Session adding
 * or editing page.
 */
final class SessionListAdapter extends ArrayAdapter {
	/**
	 * Constructor
	 * 
	 * @param activity the calling activity
	 */
	protected SessionListAdapter(SessionEditor activity) {
		// Resource 0 is passed because getView builds its own TextViews and never inflates a
		// layout.
		super(activity, 0);
		this.activity = activity;
		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
		// The preference defaults, white text on black, replace the field initialisers.
		textColour = prefs.getInt("Colour", Color.WHITE);
		backgroundColour = prefs.getInt("Background", Color.BLACK);
		// FontSize is stored as a string. A non-numeric value throws NumberFormatException here.
		textSize = Float.parseFloat(prefs.getString("FontSize", "20"));
		// The book registered as "SessionEditor" is used first. Otherwise the current book is
		// used, and it must be a BibleBookView or the cast fails.
		final BookView v = BookManager.getInstance().getBook("SessionEditor");
		BibleBookView b = v instanceof BibleBookView ? (BibleBookView) v : null;
		b = b == null ? (BibleBookView) BookManager.getInstance().getCurrentBook() : b;
		translation = b.getReader();
		translationName = translation.getDescription();
		// Translations with Strong's numbers, and NRSV-CE, use the Cardo99s font asset. All others
		// use FreeSans.
		if (translation.hasStrongs() || translation.getDescription().equals("NRSV-CE")) {
			typeface = Typeface.createFromAsset(activity.getAssets(), "Cardo99s.ttf");
		} else {
			typeface = Typeface.createFromAsset(activity.getAssets(), "FreeSans.ttf");
		}
	}

	/* (non-Javadoc)
	 * @see android.widget.ArrayAdapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	public final View getView(int position, View convertView, ViewGroup parent) {
		TextView text;
		// A recycled view keeps the colour, size and typeface set when it was created. Only its
		// text, listener and colour below change.
		if ((convertView == null) || !(convertView instanceof TextView)) {
			text = new TextView(activity);
			text.setTextColor(textColour);
			text.setTextSize(textSize);
			if (typeface != null) {
				text.setTypeface(typeface);
			}
		} else {
			text = (TextView) convertView;
		}
		final BibleReference ref = ((SearchResult) getItem(position)).getReference();
		int word = ref.getWord();
		// When the translation has headings, the word number shown is one less than the stored
		// word.
		if (translation.hasHeadings()) {
			word--;
		}
		final String book = translation.getBookName(ref.getBook(), ref.getChapter());
		String command = null;
		if (translation.hasHeadings()) {
			// Example: book 43, chapter 3, verse 16 parses "43 3 16 1". The first item of that
			// passage, after its first space, becomes the label, always prefixed "/ ".
			final BibleReference ref2 = BibleReference.parse(new StringBuilder()
					.append(ref.getBook()).append(" ").append(ref.getChapter()).append(" ").append(
							ref.getVerse()).append(" 1").toString());
			String location = translation.getPassage(ref2, ref2)[0].getText().toString();
			location = "/ " + location.substring(location.indexOf(" ") + 1);
			// The label is dropped when it already contains the book name, so the name is not
			// shown twice.
			final int index = location.indexOf(book);
			if (index >= 0) {
				location = "";
			}
			command = location;
		}
		if ((activity.subject != null) && (activity.subject.getHighlightColour() != 0)) {
			text.setBackgroundColor(activity.subject.getHighlightColour());
		} else if (activity.highlightColour != 0) {
			text.setBackgroundColor(activity.highlightColour);
		} else {
			text.setBackgroundColor(backgroundColour);
		}
		// The separator here is always ":", whatever the translation's own verse separator is.
		text.setText(new StringBuilder().append(book).append(" ").append(
				translation.hasHeadings() ? command : ref.getVerse()).append(
				translation.hasChristWords() ? " - " : new StringBuilder().append(":").append(word)
						.append(" ").toString()).append(
				((SearchResult) getItem(position)).getText().toString().trim().substring(
					((SearchResult) getItem(position)).getText().toString().trim().indexOf(' ') + 1)
					.replaceAll("\\|", "").replaceAll("\\([\\w\\s]{0,}\\)", "").replaceAll(
						"\\[[\\w\\s]{0,}\\]", "").replaceAll("<", "; ")).append(" (").append(
				translationName).append(")").toString());
		// A new listener is attached on every bind, so a recycled view confirms this row's
		// reference.
		text.setOnClickListener(new SelectionConfirmClickListener(this, ref));
		return text;
	}

	/** reference to the calling activity */
	final SessionEditor activity;
	/** the typeface for the verse text view */
	private Typeface typeface = null;
	/** the description of the Bible translation being looked up */
	private String translationName;
	/** the Bible translation being looked up */
	private BibleTextSource translation;
	/** the current text colour of the verse text view */
	private int textColour = Color.BLACK;
	/** the current background colour of the verse text view */
	private int backgroundColour = Color.WHITE;
	/** the current font size of the verse text view */
	private float textSize = 20;
}
