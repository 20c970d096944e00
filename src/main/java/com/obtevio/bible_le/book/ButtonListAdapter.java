/*
 * Shows each PanelButton item of the list as a flat Button with its icon above its label. Each
 * button is wired to a PanelHideClickListener for its own item.
 */
package com.obtevio.bible_le.book;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;

import com.obtevio.bible_le.util.BibleUtils;

final class ButtonListAdapter extends ArrayAdapter {
    final BookView screen;
    final View view;

    public ButtonListAdapter(BookView screen, View view) {
        super(BibleUtils.getContext(), android.R.layout.simple_list_item_1);
        this.screen = screen;
        this.view = view;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        // A new Button is built on every call, and the recycled view passed in is ignored.
        PanelButton panelButton = (PanelButton) getItem(i);
        Button button = new Button(BibleUtils.getContext());
        button.setPadding(5, 10, 5, 0);
        // The colour int is ARGB, so 0 is fully transparent and -1 below is opaque white.
        button.setBackgroundColor(0);
        Drawable drawable = BibleUtils.getContext().getResources().getDrawable(panelButton.getIconId());
        drawable.setBounds(0, 0, 36, 36);
        button.setCompoundDrawables(null, drawable, null, null);
        button.setTextColor(-1);
        button.setTextSize(12.0f);
        button.setText(panelButton.getLabelId());
        button.setOnClickListener(new PanelHideClickListener(this, panelButton));
        return button;
    }
}
