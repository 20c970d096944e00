/*
 * On click, sets the red, green and blue seek bars to 255, 0 and 0, a pure red; the host view is
 * only stored and never used.
 */
package com.obtevio.bible_le.book.bible;

import android.view.View;
import android.widget.SeekBar;

final class RedPresetListener implements View.OnClickListener {
	private BibleBookView host;
	private final SeekBar rBar;
	private final SeekBar gBar;
	private final SeekBar bBar;

	RedPresetListener(BibleBookView host, SeekBar rBar, SeekBar gBar, SeekBar bBar) {
		this.host = host;
		this.rBar = rBar;
		this.gBar = gBar;
		this.bBar = bBar;
	}

	@Override
	public final void onClick(View v) {
		rBar.setProgress(255);
		gBar.setProgress(0);
		bBar.setProgress(0);
	}
};
