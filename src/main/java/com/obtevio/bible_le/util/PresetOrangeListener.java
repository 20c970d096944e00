/*
 * On click, sets red 255, green 127 and blue 0, which the seek bar listener combines into
 * 0xFFFF7F00, or -33024.
 */
package com.obtevio.bible_le.util;

import android.view.View;

final class PresetOrangeListener implements View.OnClickListener {
    private ColourPicker picker;

    PresetOrangeListener(ColourPicker picker) {
        this.picker = picker;
    }

    @Override
    public final void onClick(View view) {
        // Setting red first means the bar listener can briefly see red 255 with the old green and
        // blue.
        this.picker.redBar.setProgress(255);
        this.picker.greenBar.setProgress(127);
        this.picker.blueBar.setProgress(0);
    }
}
