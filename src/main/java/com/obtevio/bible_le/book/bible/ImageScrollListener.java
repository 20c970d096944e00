/*
 * Pans an image by dragging and shows the zoom buttons on a tap. Each scroll changes the
 * translation stored on the shared BibleImageView. It then builds a new matrix from that object's
 * current scale and translation and sets it on the ImageView, so a scale set elsewhere on the same
 * object is kept during a pan.
 */
package com.obtevio.bible_le.book.bible;

import android.graphics.Matrix;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.ZoomButtonsController;

/**
 * Detects swipes on the screen.
 */
final class ImageScrollListener extends GestureDetector.SimpleOnGestureListener {

	/**
	 * Holds the scale and translation shared with other code; scrolling writes back into it rather
	 * than keeping its own copy.
	 */
	private BibleImageView image;
	private final ImageView imageView;
	private final ZoomButtonsController zoomControls;
	
    /**
     * Creates a new ImageScrollListener instance.
     */
    protected ImageScrollListener(BibleImageView image, final ImageView imageView, final ZoomButtonsController zoomControls) {
        super();
        this.image = image;
        this.imageView     = imageView;
        this.zoomControls  = zoomControls;
    }

    /**
	* (Non Javadoc)
	* @see android.view.GestureDetector.SimpleOnGestureListener#onScroll(android.view.MotionEvent, android.view.MotionEvent, float, float)
	*/
	@Override
	public final boolean onScroll(final MotionEvent e1, final MotionEvent e2, final float distanceX, final float distanceY) {
		final Matrix matrix = new Matrix();
		// distanceX is the previous position minus the new one, so it is subtracted: a finger
		// moving right by 10 pixels gives distanceX -10 and raises translateX by 10, so the image
		// follows the finger.
		image.translateX -= distanceX;
		image.translateY -= distanceY;
		// Scale is applied before translation, so the offset stays in screen pixels and is not
		// multiplied by the scale.
		matrix.postScale(image.scale, image.scale);
		matrix.postTranslate(image.translateX, image.translateY);
		this.imageView.setImageMatrix(matrix);
		return true;
	}
	
	/**
	* (Non Javadoc)
	* @see android.view.GestureDetector.SimpleOnGestureListener#onDown(android.view.MotionEvent)
	*/
	@Override
	public final boolean onDown(final MotionEvent e) {
		// Claiming the down event lets the detector go on to report the scroll that follows.
		return true;
	}
	
	/**
	 * (Non Javadoc)
	 * @see android.view.GestureDetector.SimpleOnGestureListener#onShowPress(android.view.MotionEvent)
	 */
	@Override
	public final void onShowPress(final MotionEvent e) {
		
	}

	/**
	 * (Non Javadoc)
	 * @see android.view.GestureDetector.SimpleOnGestureListener#onSingleTapUp(android.view.MotionEvent)
	 */
	@Override
	public final boolean onSingleTapUp(final MotionEvent e) {
		zoomControls.setVisible(true);
		// Returning false leaves the tap unconsumed.
		return false;
	}

}
