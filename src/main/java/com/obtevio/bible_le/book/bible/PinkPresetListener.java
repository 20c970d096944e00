/*
 * Click handler for a colour preset that moves the red, green and blue SeekBars passed to its
 * constructor to 139, 0 and 255.
 */
package com.obtevio.bible_le.book.bible;

import android.view.View;
import android.widget.SeekBar;

/*package*/ final class PinkPresetListener implements View.OnClickListener {
    private BibleBookView fragment;
    private final SeekBar redBar;
    private final SeekBar greenBar;
    private final SeekBar blueBar;

    PinkPresetListener(BibleBookView fragment, SeekBar redBar, SeekBar greenBar, SeekBar blueBar) {
        this.fragment = fragment;
        this.redBar = redBar;
        this.greenBar = greenBar;
        this.blueBar = blueBar;
    }

    @Override
    public final void onClick(View v) {
        // setProgress notifies any change listener on each bar when its value changes, one channel
        // at a time.
        this.redBar.setProgress(139);
        this.greenBar.setProgress(0);
        this.blueBar.setProgress(255);
    }
}
