package com.obtevio.bible_le.book.bible;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.obtevio.bible_le.util.BibleUtils;
import com.obtevio.bible_le.util.ListStateRegistry;

/**
 * The list of search results and the adapter to display them.
 *
 */
final class SearchResultAdapter extends ArrayAdapter {

	private Search search;
	
	private Typeface typeface = null;
	private String query = "";
	private boolean matchCase = false;
	private boolean wholeWord = false;
	private boolean partialMatch = false;
	private String highlightQuery = "";
	/**
	 * @see ArrayAdapter(Context, int resource)
	 */
	protected SearchResultAdapter(Search searchIn) {
		// The field initialisers below run after this super call and before the rest of this body.
		// So preferences is already set when it is read here, and getContext() works for them
		// because super has stored the context.
		super(searchIn, android.R.layout.simple_list_item_1);
		
		search = searchIn;
		
		if (search.scope.hasStrongs()	|| search.scope.getDescription().equals("NRSV-CE")) {
			
			typeface = Typeface.createFromAsset(getContext().getAssets() , "Cardo99s.ttf");						
		}

		
		readStatus = ListStateRegistry.getInstance();
		
		colour = preferences.getInt("Colour", Color.WHITE);
		backgroundColour = preferences.getInt("Background", Color.BLACK);
	
	}
	
	/** Save preferences Instance */
	private final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
	
	/** Text size from preferences */
	private final  int fontSize = Integer.parseInt(preferences.getString("FontSize", "20"));
	
	/** Get text colour from preferences */
	private final int colour;
	/**
	 * This reads the same key as colour. It is applied once to new views and then overwritten by
	 * colour below.
	 */
	private final int textColour = preferences.getInt("Colour", Color.WHITE);
	private final int backgroundColour;
	
	/** Link colour from preferences */
	private final int linkColour = preferences.getInt("LinkColour", -6324480);
	
	/** field to store list view state for current activity display */
	private final ListStateRegistry readStatus;

	/**
	 * Set the regular expression for highlighting search matches.
	 * @param highlightQueryIn regular expression as a string
	 */
	protected final void setHighlightQuery(String highlightQueryIn) {
		highlightQuery = highlightQueryIn;
	}
	
	/**
	 * Set the search query.
	 * @param queryIn the term used in the search
	 * @param matchCasein true if the search is case sensitive, otherwise false
	 * @param wholeWordin true if the search is for whole words, otherwise false
	 * @param partialMatchin true if words only need to partially match
	 */
	protected final void setQuery(String queryIn, boolean matchCasein, boolean wholeWordin, boolean partialMatchin) {
		this.query = queryIn;
		this.matchCase = matchCasein;
		this.wholeWord = wholeWordin;
		this.partialMatch = partialMatchin;
	}
	
	/**
	 * @see android.widget.ArrayAdapter#getView(int, View, ViewGroup)
	 */
	@Override
	public final View getView(int index, View existing, ViewGroup parent) {
		
		/** the cell View */
		TextView tv = null;
		
		// Use the supplied view or initialise one
		boolean needsStyle = existing != null && existing instanceof TextView;
		
		// needsStyle is true for a reused TextView. Only new views get size, padding, typeface and
		// link colour, which a reused view already carries.
		if (!needsStyle) {
			tv = new TextView(this.getContext());
			tv.setTextSize(fontSize);
			tv.setPadding(5, 5, 5, 5);
			if (typeface != null) {
				tv.setTypeface(typeface);
			}
			tv.setHighlightColor(Color.TRANSPARENT);
			
			tv.setTextColor(textColour);
			tv.setLinkTextColor(linkColour);
			
		} else {
			tv = (TextView)existing;
		}
		
		// Dim rows that have a recorded state
		if (readStatus.hasRecordedValue("Bible", index)) {
			// Colours are set on every call because a recycled view may still carry another row's
			// dimmed colour. Subtracting 0x77000000 lowers the alpha byte, so white 0xFFFFFFFF
			// becomes 0x88FFFFFF.
			tv.setTextColor(colour - 0x77000000);
		} else {
			tv.setTextColor(colour);
		}
		tv.setBackgroundColor(backgroundColour);
		
		final SearchResult result = (SearchResult)getItem(index);
		
		BibleReference startAndEnd = result.getReference();
		
		String book = search.scope.getBookName(startAndEnd.getBook(), startAndEnd.getChapter());
		
		SpannableStringBuilder s = new SpannableStringBuilder();
		
		// There are three layouts. Texts without Christ words get "Book verse:" before the text.
		// Christ-words texts whose text contains a space get a heading-based title. Anything else,
		// including chapter 0, shows the raw text.
		if (startAndEnd.getChapter() > 0 && !search.scope.hasChristWords() ) {
			s.append(book + " " + startAndEnd.getVerse() + ":");
			s.append(result.getText());
		} else if (startAndEnd.getChapter() > 0 && search.scope.hasChristWords() && result.getText().toString().indexOf(" ") > 0) {
			if (search.scope.hasHeadings()) {

				BibleReference r = BibleReference.parse(startAndEnd.toString());
				r.setWord(1);
				// The heading comes from word 1 of the same verse, with its first three characters
				// dropped.
				String title = search.scope.getPassage(r, r, false, true)[0].toString().substring(3);
				if (title.indexOf(book) >= 0) {
					// Text containing "===1" is a table; the part between that marker and the next
					// "===" is shown as its name.
					int start2 = result.getText().toString().indexOf("===1");
					if (start2 >= 0) {
						s.append(title + " - See table " + result.getText().subSequence(start2 + 4, result.getText().toString().indexOf("===", start2 + 1)));
					} else {
						s.append(title + " - " + result.getText().subSequence(result.getText().toString().indexOf(" "), result.getText().length()));
					}
				} else {
					int start2 = result.getText().toString().indexOf("===1");
					if (start2 >= 0) {
						s.append(title + " - See table " + result.getText().subSequence(start2 + 4, result.getText().toString().indexOf("===", start2 + 1)));
					} else {
						s.append(book + " / " + title + " - " + result.getText().subSequence(result.getText().toString().indexOf(" "), result.getText().length()));
					}
				}
			} else {
				s.append(book + " " + result.getText().subSequence(result.getText().toString().indexOf(" "), result.getText().length()));
			}
			if (s.toString().indexOf("<") >= 0) {
				// Rebuilding from the string replaces '<' with "; " and drops any spans the result
				// text carried.
				s = new SpannableStringBuilder(s.toString().replaceAll("<", "; "));
			}

		} else {
			s.append(result.getText());
		}
		
		// Highlighting searches this plain copy. It has the same characters as s, so match
		// positions line up.
		String rawText = s.toString();
		
		BibleUtils.highlightMatches(query, matchCase, this.highlightQuery, this.partialMatch, rawText, s, wholeWord);

		tv.setText(s, TextView.BufferType.SPANNABLE);
		
		return tv;
	}	

}
