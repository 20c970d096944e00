/*
 * On click, sets the bars to red 102, green 0 and blue 255, which the seek bar listener combines
 * into 0xFF6600FF.
 */
package com.obtevio.bible_le.util;

import android.view.View;

final class PresetPurpleListener implements View.OnClickListener {
    private ColourPicker picker;

    PresetPurpleListener(ColourPicker picker) {
        this.picker = picker;
    }

    @Override
    public final void onClick(View view) {
        // Each setProgress fires the bar listener only when the value changes, so repeated clicks
        // add nothing.
        this.picker.redBar.setProgress(102);
        this.picker.greenBar.setProgress(0);
        this.picker.blueBar.setProgress(255);
    }
}
