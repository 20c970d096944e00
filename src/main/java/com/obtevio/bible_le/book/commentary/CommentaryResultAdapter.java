package com.obtevio.bible_le.book.commentary;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.obtevio.bible_le.util.BibleUtils;
import com.obtevio.bible_le.util.ListStateRegistry;

/**
 * Simple adapter to display a list of comment entries from a search. Adds
 * padding, the configured font size and colours and highlighting for the
 * matching terms, and prefixes each entry with its reference label.
 */
final class CommentaryResultAdapter extends ArrayAdapter
{
	private String phrase;
	private boolean allWords;
	private boolean exactPhrase;
	private boolean partialWords;
	private String searchTerm;
	private Search search;

	private final SharedPreferences prefs;
	private final int fontSize;
	private final int textColour;
	private final int backgroundColour;
	private final ListStateRegistry highlighter;

	/**
	 * Simple constructor - store the resources and set the initial search
	 * conditions.
	 */
	protected CommentaryResultAdapter(final Search sch)
	{
		super(sch, android.R.layout.simple_list_item_1);
		phrase = "";
		allWords = false;
		exactPhrase = false;
		partialWords = false;
		searchTerm = "";
		prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
		// FontSize is stored as a string. A non-numeric value throws NumberFormatException here.
		fontSize = Integer.parseInt(prefs.getString("FontSize", "20"));
		textColour = prefs.getInt("Colour", Color.WHITE);
		backgroundColour = prefs.getInt("Background", Color.BLACK);
		highlighter = ListStateRegistry.getInstance();
		search = sch;
	}

	/**
	 * Stores the search options so that they can be used to pick out matches.
	 */
	protected final void setSearchOptions(final String srch, final boolean any,
			final boolean exact, final boolean partial)
	{
		phrase = srch;
		allWords = any;
		exactPhrase = exact;
		partialWords = partial;
	}

	@Override
	public final View getView(final int position, final View convertView, final ViewGroup parent)
	{
		// A new TextView is built on every call; convertView is never reused.
		TextView row = new TextView(getContext());
		if (highlighter.hasRecordedValue("Commentary", position))
		{
			// Subtracting 0x77000000 lowers the alpha byte to dim recorded rows, e.g. 0xFFFFFFFF
			// becomes 0x88FFFFFF. This assumes an alpha of at least 0x77.
			row.setTextColor(textColour - 0x77000000);
		}
		else
		{
			row.setTextColor(textColour);
		}
		row.setBackgroundColor(backgroundColour);
		row.setTextSize(fontSize);
		row.setPadding(5, 5, 5, 5);
		ResultItem item = (ResultItem) getItem(position);
		String comment = item.getText().toString();
		// Pipe characters in the entry text become line breaks.
		comment = comment.replaceAll("\\|", "\n");
		// The leading token is dropped for book types other than 4, 5 and 6, and for placeholder
		// texts of any type, but only when a space exists. The index comes from the unreplaced
		// text; the one-for-one replacement keeps it valid.
		if ((search.book.getFormat() != 4 && search.book.getFormat() != 5 && search.book.getFormat() != 6
				|| " No results found".equals(comment) || comment.indexOf("Searching") != -1)
				&& comment.indexOf(" ") >= 0)
		{
			// Drop the leading token of the entry text
			comment = comment.substring(item.getText().toString().indexOf(" ") + 1);
		}

		VerseReference reference = item.getReference();
		String line = "";
		// Verse 0 gives "label comment", word 0 gives "label 3 comment", and anything else gives
		// "label 3:7 comment".
		if (reference.getVerse() == 0)
		{
			line = search.book.getBookName(reference.getBook(), reference.getChapter()) + " " + comment;
		}
		else if (reference.getWord() == 0)
		{
			line = search.book.getBookName(reference.getBook(), reference.getChapter()) + " " + reference.getVerse() + " " + comment;
		}
		else
		{
			line = search.book.getBookName(reference.getBook(), reference.getChapter()) + " " + reference.getVerse() + ":" + reference.getWord() + " " + comment;
		}
		SpannableString spanLine = SpannableString.valueOf(line);
		// Highlighting runs over the whole line, so terms inside the label can be highlighted too.
		BibleUtils.highlightMatches(phrase, allWords, searchTerm, partialWords, line, spanLine, exactPhrase);
		row.setText(spanLine, TextView.BufferType.SPANNABLE);
		return row;
	}
}
