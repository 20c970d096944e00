/*
 * Dismisses a highlight popup by setting the shared HighlightSpan in BibleUtils to null, leaving
 * the highlights and the anchor view unchanged.
 */
package com.obtevio.bible_le.book.bible;

import android.view.View;

import com.obtevio.bible_le.util.BibleUtils;

// CLASS: HighlightDismissClickListener
final class HighlightDismissClickListener implements View.OnClickListener {
	@Override
	public final void onClick(final View v) {
		BibleUtils.setBibleData((HighlightSpan)null);
	}

	private HighlightSpan popup;

	HighlightDismissClickListener(final HighlightSpan span) {
		super();
		this.popup = span;
	}
}
