/*
 * Holds one search or passage hit: a start and end BibleReference, the verse text, and heading,
 * footnote, extra and context spans. It also holds a list of CrossReference results and an
 * optional BookIntroSpan handler. The public constructors go through a chain of private ones that
 * fill any missing span with an empty SpannableString and end in the seven-argument constructor,
 * which gives both references the same value. Equality depends only on the start reference, so a
 * hit equals another SearchResult or a ResultItem for the same place.
 */
package com.obtevio.bible_le.book.bible;

import android.text.Spannable;
import android.text.SpannableString;

import com.obtevio.bible_le.book.commentary.ResultItem;
import com.obtevio.bible_le.book.dictionary.DictionaryEntry;

import java.util.ArrayList;

/**
 * Links a {@link BibleReference} to a {@link Spannable} of text along with its heading,
 * footnote, extra and context spans.
 */
public final class SearchResult {

	/**
	 * Stays null until setHandler is called, so getHandler may return null.
	 */
	private BookIntroSpan handler = null;
	private final BibleReference endReference;
	private final BibleReference reference;
	private Spannable text;
	private Spannable heading;
	private Spannable footnote;
	private Spannable context;
	private Spannable extra;
	private ArrayList results;
	private ArrayList annotations;
	private ArrayList crossRefs;

	public SearchResult(BibleReference reference, Spannable text) {
		// default heading, footnote and extra data
		this(reference, text, SpannableString.valueOf(""));
	}
	
	private SearchResult(BibleReference reference, Spannable text, Spannable heading) {
		// default footnote and extra data
		this(reference, text, heading, SpannableString.valueOf(""));
	}
	
	private SearchResult(BibleReference reference, Spannable text, Spannable heading, Spannable footnote) {
		// default extra data
		this(reference, text, heading, footnote, SpannableString.valueOf(""));
	}
	
	public SearchResult(BibleReference reference, Spannable text, Spannable heading, Spannable footnote, byte a) {
		this(reference, text, heading, footnote);
	}
	
	private SearchResult(BibleReference reference, Spannable text, Spannable heading, Spannable footnote, Spannable extra) {
		this(reference, reference, text, heading, footnote, extra, SpannableString.valueOf(""));
	}
	
	public SearchResult(BibleReference reference, Spannable text, Spannable heading, Spannable footnote, Spannable extra, byte a) {
		this(reference, text, heading, footnote, extra);
	}
	
	public SearchResult(BibleReference reference, Spannable text, Spannable heading, Spannable footnote, Spannable extra, Spannable context) {
		this(reference, reference, text, heading, footnote, extra, context);
	}
	
	private SearchResult(BibleReference startReference, BibleReference endReference, Spannable text, Spannable heading, Spannable footnote, Spannable extra, Spannable context) {
		this.reference = startReference;
		this.endReference = endReference;
		this.text = text;
		this.heading = heading;
		this.footnote = footnote;
		this.context = context;
		this.extra = extra;
		// Each instance gets its own lists, so results added through addResult belong to this hit
		// alone.
		this.results = new ArrayList();
		this.annotations = new ArrayList();
		this.crossRefs = new ArrayList();
	}

	public SearchResult(BibleReference reference, String text) {
		// convert String to Spannable
		this(reference, SpannableString.valueOf(text));
	}

	public final BibleReference getReference() {
		return this.reference;
	}

	public final void setHeading(Spannable heading) {
		this.heading = heading;
	}

	public final void setHandler(BookIntroSpan entry) {
		this.handler = entry;
	}

	public final void addResult(CrossReference nextItem) {
		this.results.add(nextItem);
	}

	public final Spannable getFootnote() {
		return this.footnote;
	}

	/**
	 * @see {@link Object#equals(Object)}
	 */
	public final boolean equals(Object obj) {
		if(obj instanceof SearchResult) {
			// Matching is on the start reference alone, so text and spans do not affect equality.
			return ((SearchResult) obj).reference.equals(this.reference);
		}
		if(obj instanceof ResultItem) {
			return ((ResultItem) obj).getReference().equals(this.reference);
		}
		else if(obj instanceof DictionaryEntry) {
			DictionaryEntry entry = (DictionaryEntry) obj;
			// A dictionary entry matches on book, chapter and verse only, with the word ignored,
			// so 1:2:3 word 0 equals 1:2:3 word 5.
			return (entry.getReference().getBook() == this.reference.getBook()
			&& entry.getReference().getChapter() == this.reference.getChapter()
			&& entry.getReference().getVerse() == this.reference.getVerse());
		}
		else {
			return false;
		}
	}

	public final void setText(String text) {
		this.text = SpannableString.valueOf(text);
	}

	public final void setFootnote(Spannable footnote) {
		this.footnote = footnote;
	}

	public final void setContext(Spannable context) {
		this.context = context;
	}

	public final void setExtra(Spannable extra) {
		this.extra = extra;
	}

	public final Spannable getText() {
		return this.text;
	}

	public final void setText(Spannable text) {
		this.text = text;
	}

	public final Spannable getContext() {
		return this.context;
	}

	public final Spannable getExtra() {
		return this.extra;
	}

	public final Spannable getHeading() {
		return this.heading;
	}

	public final CrossReference[] getResults() {
		// Copies the list into a new array on each call, so changing the array leaves this
		// result's list unchanged.
		return (CrossReference[]) this.results.toArray(new CrossReference[0]);
	}

	public final BookIntroSpan getHandler() {
		return this.handler;
	}
	
	/**
	 * @see {@link Object#toString()}
	 */
	public String toString() {
		// Returns the plain characters of the text, without its spans.
		return this.text.toString();
	}

}
