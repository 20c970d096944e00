package com.obtevio.bible_le.book.commentary;

import android.view.MotionEvent;
import android.view.View;

/**
 * Passes touch events straight through to the gesture detector.
 */
final class ReaderTouchListener implements View.OnTouchListener
{
	private PassageRenderThread owner;
	
	ReaderTouchListener(final PassageRenderThread parent) {
		
		this.owner = parent;
	}
	
	/**
	 * Handles the touch event by passing through to the gesture detector.
	 */
	@Override
	public final boolean onTouch(final View view, final MotionEvent event) {
		
		// Uses the host's gesture detector, so the rendered content answers to the same gestures
		// as the host.
		return owner.holder.host.gestureDetector.onTouchEvent(event);
	}
}
