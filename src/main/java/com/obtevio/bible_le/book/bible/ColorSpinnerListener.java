/*
 * Spinner selection handler that copies a named colour into three SeekBars. It takes the
 * NamedValue at the chosen position in the ColourAdapter, splits its packed int colour into
 * channels with Color, and sets one bar per channel. Selecting nothing leaves the bars as they
 * are.
 */
package com.obtevio.bible_le.book.bible;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SeekBar;

import com.obtevio.bible_le.util.ColourAdapter;
import com.obtevio.bible_le.util.NamedValue;

/*package*/ final class ColorSpinnerListener implements AdapterView.OnItemSelectedListener {
    private BibleBookView fragment;
    /**
     * Receives the red channel of the selected colour.
     */
    private final SeekBar colorSpinnerBar;
    private final ColourAdapter colorAdapter;
    private final SeekBar greenBar;
    private final SeekBar blueBar;

    ColorSpinnerListener(BibleBookView fragment, SeekBar colorSpinnerBar, ColourAdapter colorAdapter, SeekBar greenBar, SeekBar blueBar) {
        this.fragment = fragment;
        this.colorSpinnerBar = colorSpinnerBar;
        this.colorAdapter = colorAdapter;
        this.greenBar = greenBar;
        this.blueBar = blueBar;
    }

    @Override
    public final void onItemSelected(AdapterView parent, View view, int position, long id) {
        // Color.red, green and blue each extract an 8-bit channel in 0–255; for 0xFF336699 the
        // bars get 51, 102 and 153. The item is looked up again for each channel.
        this.colorSpinnerBar.setProgress(Color.red(((NamedValue) this.colorAdapter.getItem(position)).getValue()));
        this.greenBar.setProgress(Color.green(((NamedValue) this.colorAdapter.getItem(position)).getValue()));
        this.blueBar.setProgress(Color.blue(((NamedValue) this.colorAdapter.getItem(position)).getValue()));
    }

    @Override
    public final void onNothingSelected(AdapterView parent) {
    }
}
