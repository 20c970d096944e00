/*
 * Sets all three colour bars to 0 when clicked, giving black through whatever change listener the
 * bars report to.
 */
package com.obtevio.bible_le.util;

import android.view.View;

final class PresetBlackListener implements View.OnClickListener {
    private ColourPicker picker;

    PresetBlackListener(ColourPicker picker) {
        this.picker = picker;
    }

    @Override
    public final void onClick(View view) {
        // Each setProgress notifies the bar's listener if its value changed, so intermediate mixes
        // can be seen.
        this.picker.redBar.setProgress(0);
        this.picker.greenBar.setProgress(0);
        this.picker.blueBar.setProgress(0);
    }
}
