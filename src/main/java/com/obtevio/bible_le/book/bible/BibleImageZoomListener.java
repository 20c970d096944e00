package com.obtevio.bible_le.book.bible;

import android.graphics.Matrix;
import android.view.GestureDetector;
import android.widget.ImageView;
import android.widget.ZoomButtonsController;

/**
 * Listens for clicks on the zoom buttons.  Hides the Zoom buttons and handles the
 * interactions with the canvas view.
 *
 */
final class BibleImageZoomListener implements
		ZoomButtonsController.OnZoomListener {
	

	private BibleImageView imageView;
	private final ImageView zoomedImage;
	
	/**
	 * @param imageViewIn The {@link BibleImageView} that will display the Bible passages.
	 * @param zoomedImageIn The canvas holding the displayed passages.
	 */
	BibleImageZoomListener(BibleImageView imageViewIn, ImageView zoomedImageIn) {
		this.imageView = imageViewIn;
		this.zoomedImage = zoomedImageIn;
	}

	@Override
	public final void onVisibilityChanged(boolean zoom) {
		// When the zoom buttons hide, touches switch to a scroll detector for panning.
		if (!zoom) {
			
			// The users should have finished pressing +/-, now they should be moving around the image
			GestureDetector scrollDetector = new GestureDetector(this.imageView,
					new ImageScrollListener(this.imageView, zoomedImage, imageView.zoomController));
			zoomedImage.setOnTouchListener(new ImageGestureTouchListener(this, scrollDetector));
			
		}
		
	}
	
	@Override
	public final void onZoom(boolean zoomin) {
		
		Matrix matrix = new Matrix();

		if (zoomin) {
			// Each press multiplies or divides the scale by 1.1, so zooming in from 1.0 gives 1.1,
			// then 1.21, and so on.
			imageView.scale *= 1.1f;
		} else {
			imageView.scale /= 1.1f;
		}

		// capping the range of the scale
		imageView.zoomController.setZoomInEnabled(imageView.scale <= 3f);
		
		imageView.zoomController.setZoomOutEnabled(imageView.scale >= .5f);
		
		// The matrix is rebuilt from the scale first and the translation second, so the offset
		// itself is not scaled.
		matrix.postScale(imageView.scale, imageView.scale);
		matrix.postTranslate(imageView.translateX, imageView.translateY);
		
		zoomedImage.setImageMatrix(matrix);
		
		imageView.zoomController.setVisible(false);
		
	}
}
