/*
 * On click, asks the HighlightSpan to refresh its underlines and invalidates the anchor view so it
 * redraws with them. It then clears the shared popup in BibleUtils, after the redraw has been
 * requested.
 */
package com.obtevio.bible_le.book.bible;

import android.view.View;

import com.obtevio.bible_le.util.BibleUtils;

// CLASS: HighlightApplyClickListener
final class HighlightApplyClickListener implements View.OnClickListener {
	@Override
	public final void onClick(final View v) {
		this.popup.refreshUnderlines(this.popup);
		this.anchorView.invalidate();
		BibleUtils.setBibleData((HighlightSpan)null);
	}

	private final View anchorView;
	private HighlightSpan popup;

	HighlightApplyClickListener(final HighlightSpan span, final View v) {
		super();
		this.popup = span;
		this.anchorView = v;
	}
}
