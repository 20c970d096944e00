/*
 * Click handler for a colour preset that moves the red, green and blue SeekBars passed to its
 * constructor to 0, 0 and 255.
 */
package com.obtevio.bible_le.book.bible;

import android.view.View;
import android.widget.SeekBar;

/*package*/ final class BluePresetListener implements View.OnClickListener {
    private BibleBookView fragment;
    private final SeekBar redBar;
    private final SeekBar greenBar;
    private final SeekBar blueBar;

    BluePresetListener(BibleBookView fragment, SeekBar redBar, SeekBar greenBar, SeekBar blueBar) {
        this.fragment = fragment;
        this.redBar = redBar;
        this.greenBar = greenBar;
        this.blueBar = blueBar;
    }

    @Override
    public final void onClick(View v) {
        // setProgress also notifies any change listener on each bar when the value changes, so
        // whatever reads the bars sees three separate single-channel updates.
        this.redBar.setProgress(0);
        this.greenBar.setProgress(0);
        this.blueBar.setProgress(255);
    }
}
