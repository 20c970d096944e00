/*
 * Click handler for a colour preset that moves the red, green and blue SeekBars passed to its
 * constructor to 0, 255 and 0.
 */
package com.obtevio.bible_le.book.bible;

import android.view.View;
import android.widget.SeekBar;

/*package*/ final class GreenPresetListener implements View.OnClickListener {
    private BibleBookView fragment;
    private final SeekBar redBar;
    private final SeekBar greenBar;
    private final SeekBar blueBar;

    GreenPresetListener(BibleBookView fragment, SeekBar redBar, SeekBar greenBar, SeekBar blueBar) {
        this.fragment = fragment;
        this.redBar = redBar;
        this.greenBar = greenBar;
        this.blueBar = blueBar;
    }

    @Override
    public final void onClick(View v) {
        // setProgress notifies any change listener on each bar when its value changes, one channel
        // at a time.
        this.redBar.setProgress(0);
        this.greenBar.setProgress(255);
        this.blueBar.setProgress(0);
    }
}
