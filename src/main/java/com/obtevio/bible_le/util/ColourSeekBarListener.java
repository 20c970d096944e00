/*
 * Rebuilds the selected palette entry's colour from the red, green and blue bars whenever one of
 * them moves, then asks the picker to redraw its preview, unless the picker's updating flag is
 * set.
 */
package com.obtevio.bible_le.util;

import android.widget.SeekBar;

final class ColourSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    private ColourPicker picker;

    ColourSeekBarListener(ColourPicker picker) {
        this.picker = picker;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        if (!this.picker.updating) {
            // Opaque ARGB colour built from the red, green and blue bars
            this.picker.colours[this.picker.selectedIndex] = -16777216 + (this.picker.redBar.getProgress() * 65536) + (this.picker.greenBar.getProgress() * 256) + this.picker.blueBar.getProgress();
            this.picker.refreshPreview();
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
