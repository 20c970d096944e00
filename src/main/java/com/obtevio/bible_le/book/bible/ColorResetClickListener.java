/*
 * Click handler that resets the red, green and blue SeekBars passed to its constructor to 255
 * each, the same value in all three channels.
 */
package com.obtevio.bible_le.book.bible;

import android.view.View;
import android.widget.SeekBar;

/*package*/ final class ColorResetClickListener implements View.OnClickListener {
    private BibleBookView fragment;
    private final SeekBar redBar;
    private final SeekBar greenBar;
    private final SeekBar blueBar;

    ColorResetClickListener(BibleBookView fragment, SeekBar redBar, SeekBar greenBar, SeekBar blueBar) {
        this.fragment = fragment;
        this.redBar = redBar;
        this.greenBar = greenBar;
        this.blueBar = blueBar;
    }

    @Override
    public final void onClick(View v) {
        // Each call is separate, so any listener on the bars is notified once per channel that
        // actually changes.
        this.redBar.setProgress(255);
        this.greenBar.setProgress(255);
        this.blueBar.setProgress(255);
    }
}
