/*
 * On click, sets the bars to red 0, green 255 and blue 0, which the seek bar listener combines
 * into 0xFF00FF00.
 */
package com.obtevio.bible_le.util;

import android.view.View;

final class PresetGreenListener implements View.OnClickListener {
    private ColourPicker picker;

    PresetGreenListener(ColourPicker picker) {
        this.picker = picker;
    }

    @Override
    public final void onClick(View view) {
        // Each bar is set separately, so the bar listener runs once for each value that actually
        // changes.
        this.picker.redBar.setProgress(0);
        this.picker.greenBar.setProgress(255);
        this.picker.blueBar.setProgress(0);
    }
}
