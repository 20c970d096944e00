/*
 * On click, sets the bars to red 0, green 0 and blue 255, which the seek bar listener combines
 * into 0xFF0000FF.
 */
package com.obtevio.bible_le.util;

import android.view.View;

final class PresetBlueListener implements View.OnClickListener {
    private ColourPicker picker;

    PresetBlueListener(ColourPicker picker) {
        this.picker = picker;
    }

    @Override
    public final void onClick(View view) {
        // The bars are set one at a time, so a listener may see a partly updated mix in between.
        this.picker.redBar.setProgress(0);
        this.picker.greenBar.setProgress(0);
        this.picker.blueBar.setProgress(255);
    }
}
