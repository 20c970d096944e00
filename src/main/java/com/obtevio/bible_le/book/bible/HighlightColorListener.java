/*
 * Keeps the highlight colour preference in step with three colour seek bars. On every progress
 * change it packs the red, green and blue bar positions into one opaque colour int, commits it
 * under "Highlight", and re-applies colour spans to the sample text inside the preview. All of
 * this is skipped while the host's suppressListeners flag is set.
 */
package com.obtevio.bible_le.book.bible;

import android.content.SharedPreferences;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.obtevio.bible_le.R;

/**
 * Listener for the seek bars that set the highlight colour
 */
final class HighlightColorListener implements SeekBar.OnSeekBarChangeListener {
    private BibleBookView host;
    private final SharedPreferences preferences;
    private final SeekBar redBar;
    private final SeekBar blueBar;
    private final SeekBar greenBar;
    private final FrameLayout preview;

    HighlightColorListener(BibleBookView host, SharedPreferences preferences, SeekBar redBar, SeekBar greenBar, SeekBar blueBar,
                           FrameLayout preview) {
        this.host = host;
        this.preferences = preferences;
        this.redBar = redBar;
        this.greenBar = greenBar;
        this.blueBar = blueBar;
        this.preview = preview;
    }

    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (!host.suppressListeners) {
            SharedPreferences.Editor editor = preferences.edit();
            // Each channel takes one byte, so a bar value above 255 would carry into the next
            // channel. Example: red 255, green 128, blue 0 gives 0xFF000000 + 0xFF0000 + 0x8000 =
            // 0xFFFF8000.
            editor.putInt("Highlight", 0xFF000000
                    + 0x00010000 * redBar.getProgress()
                    + 0x00000100 * greenBar.getProgress()
                    + 0x00000001 * blueBar.getProgress());
            editor.commit();

            // Update colour spans
            BibleBookView.applyColourSpans(((TextView)preview.findViewById(R.id.textSample)));
        }
    }

    public final void onStartTrackingTouch(SeekBar seekBar) {

    }

    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
