/*
 * Passes every touch event on the view to the given GestureDetector and returns its result as
 * whether the event was consumed; the parent zoom listener is only stored.
 */
package com.obtevio.bible_le.book.bible;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

final class ImageGestureTouchListener implements View.OnTouchListener {
	private BibleImageZoomListener parent;
	private final GestureDetector g;

	ImageGestureTouchListener(BibleImageZoomListener parent, GestureDetector g) {
		this.parent= parent;
		this.g= g;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		return g.onTouchEvent(event);
	}
}
