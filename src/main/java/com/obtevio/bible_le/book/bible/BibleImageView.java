/*
 * Activity that shows one image full screen, drawn through an image matrix, with zoom buttons and
 * a gesture detector. It takes the file name from the ImageName extra and resolves it under the
 * imagesPath resource directory. It then hands the activity and image view to the zoom, scroll and
 * touch listeners. The package-visible scale and translation fields start at 1, 0 and 0.
 */
package com.obtevio.bible_le.book.bible;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ZoomButtonsController;

import com.obtevio.bible_le.R;

import java.io.File;

public class BibleImageView extends Activity 
{
	float scale = 1.0f;
	float translateX = 0.0f;
	float translateY = 0.0f;
	ZoomButtonsController zoomController;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String imageName = getIntent().getStringExtra("ImageName");
		try {
			String dir = getResources().getString(R.string.imagesPath);
			Bitmap bitmap;
			String imagePath = dir + File.separator + imageName;
			// If the name as given does not exist, each separator-then-dot is collapsed, so
			// "maps/.jerusalem.png" becomes "maps/jerusalem.png". That second path is used without
			// checking whether it exists.
			if (!new File(imagePath).exists()) {
				imagePath = dir + File.separator + imageName.replace(File.separator + ".", File.separator);
			}
			// decodeFile returns null for a file it cannot read, which leaves the view empty
			// rather than throwing.
			bitmap = BitmapFactory.decodeFile(imagePath);
			ImageView imageView = new ImageView(this);	
			imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
			imageView.setImageBitmap(bitmap);
			// MATRIX draws the bitmap through the view's image matrix instead of fitting it to the
			// view.
			imageView.setScaleType(ImageView.ScaleType.MATRIX);
			zoomController = new ZoomButtonsController(imageView);
			BibleImageZoomListener zoomListener = new BibleImageZoomListener(this,imageView);
			zoomController.setOnZoomListener(zoomListener);
			GestureDetector detector = new GestureDetector(this,new ImageScrollListener(this,imageView,zoomController));
			imageView.setOnTouchListener(new BibleImageTouchListener(this,detector));
			setContentView(imageView);
		} catch (Exception e) {
			// Any failure is logged with the image name, and the activity is left without a
			// content view.
			String msg = "Unable to display image " + imageName;
			Log.e("BibleImageView",msg,e);
		}
	}		
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// zoomController is still null if onCreate failed before creating it; hiding it on destroy
		// takes its buttons off the window.
		if (zoomController != null) {
			zoomController.setVisible(false);
		}
	}

	
}
