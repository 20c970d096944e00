/*
 * Makes a palette choice select which colour the seek bars edit: the chosen position becomes the
 * picker's selected index and the bars are reloaded from it. A listener built with suppressEvents
 * true ignores every selection.
 */
package com.obtevio.bible_le.util;

import android.view.View;
import android.widget.AdapterView;

final class PaletteSelectionListener implements AdapterView.OnItemSelectedListener {
    private final boolean suppressEvents;
    private ColourPicker picker;

    PaletteSelectionListener(ColourPicker picker, boolean suppressEvents) {
        this.picker = picker;
        this.suppressEvents = suppressEvents;
    }

    @Override
    public final void onItemSelected(AdapterView adapterView, View view, int i, long l) {
        if (!this.suppressEvents) {
            // The index is set before refreshSeekBars, so the bars show the newly chosen entry's
            // colour.
            this.picker.selectedIndex = i;
            this.picker.refreshSeekBars();
        }
    }

    @Override
    public final void onNothingSelected(AdapterView adapterView) {
    }
}
