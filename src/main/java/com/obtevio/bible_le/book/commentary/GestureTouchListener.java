package com.obtevio.bible_le.book.commentary;

import android.view.MotionEvent;
import android.view.View;

/**
 * Passes touch events straight through to the gesture detector.
 */
final class GestureTouchListener implements View.OnTouchListener
{
	private CommentaryView host;
	
	GestureTouchListener(final CommentaryView parent) {
		
		this.host = parent;
	}
	
	/**
	 * Handles the touch event by passing through to the gesture detector.
	 */
	@Override
	public final boolean onTouch(final View view, final MotionEvent event) {
		
		// Returns the detector's result, so the event counts as consumed only when a gesture was
		// handled.
		return host.gestureDetector.onTouchEvent(event);
	}
}
