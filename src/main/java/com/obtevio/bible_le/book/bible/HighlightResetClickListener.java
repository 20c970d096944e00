/*
 * On click, has the HighlightSpan refresh its highlights and invalidates the anchor view so it
 * redraws with them. It then clears the shared popup in BibleUtils.
 */
package com.obtevio.bible_le.book.bible;

import android.view.View;

import com.obtevio.bible_le.util.BibleUtils;

// CLASS: HighlightResetClickListener
final class HighlightResetClickListener implements View.OnClickListener {
	@Override
	public final void onClick(final View v) {
		this.popup.refreshHighlights(this.popup);
		this.anchorView.invalidate();
		BibleUtils.setBibleData((HighlightSpan)null);
	}

	private final View anchorView;
	private HighlightSpan popup;

	HighlightResetClickListener(final HighlightSpan span, final View v) {
		super();
		this.popup = span;
		this.anchorView = v;
	}
}
