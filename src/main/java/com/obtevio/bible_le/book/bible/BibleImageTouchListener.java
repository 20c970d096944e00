package com.obtevio.bible_le.book.bible;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Gesture listener for the bible canvas view.
 *
 */
final class BibleImageTouchListener implements View.OnTouchListener {
	private BibleImageView imageView;
	private final GestureDetector detector;
	
		
	/**
	 * @param imageViewIn The {@link BibleImageView} that will display the Bible passages.
	 * @param detectorIn The {@link GestureDetector} that handles the touch events.
	 */
	BibleImageTouchListener(BibleImageView imageViewIn, GestureDetector detectorIn) {
		this.imageView = imageViewIn;
		this.detector = detectorIn;
	}
	
	@Override
	public final boolean onTouch(View view, MotionEvent event) {

		// Every touch event goes to the gesture detector, and its result tells the view whether
		// the event was consumed.
		final boolean value = detector.onTouchEvent(event);
		
		
		return value;
		

		
	}
}
