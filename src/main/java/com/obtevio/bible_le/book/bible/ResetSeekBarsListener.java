package com.obtevio.bible_le.book.bible;

import android.view.View;
import android.widget.SeekBar;

/**
 * Resets the seek bars.
 */
final class ResetSeekBarsListener implements View.OnClickListener {

	private BibleBookView owner;
	private final SeekBar hueBar;          // The hue bar to reset
	private final SeekBar saturationBar;   // The saturation bar to reset
	private final SeekBar brightnessBar;   // The brightness bar to reset
	
	/**
	 * Creates a new ResetSeekBarsListener instance.
	 */
	ResetSeekBarsListener(final BibleBookView owner, final SeekBar hueBar, final SeekBar saturationBar, final SeekBar brightnessBar) {
		
		this.owner         = owner;
		this.hueBar        = hueBar;
		this.saturationBar = saturationBar;
		this.brightnessBar = brightnessBar;
	}
	
	/**
	* (Non Javadoc)
	* @see View.OnClickListener#onClick(View)
	*/
	@Override
	public final void onClick(final View v) {
		// All three bars go back to 0. Any listener on a bar is told when its value changes.
		hueBar.setProgress(0);
		saturationBar.setProgress(0);
		brightnessBar.setProgress(0);
	}
	
}
