/*
 * Feeds each touch event on the view to the page's gesture detector. The event counts as handled
 * exactly when the detector reports that it was.
 */
package com.obtevio.bible_le.book.dictionary;

import android.view.MotionEvent;
import android.view.View;

final class TouchForwardListener implements View.OnTouchListener {
	private DictionaryPage owner;

	TouchForwardListener(DictionaryPage page) {
		super();
		this.owner = page;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		return this.owner.gestureDetector.onTouchEvent(event);
	}
}
