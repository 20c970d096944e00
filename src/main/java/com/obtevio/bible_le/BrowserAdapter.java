/*
 * Lists BrowserEntry items as large text rows, and binds each row to a BookSelectListener that
 * carries the row's entry.
 */
package com.obtevio.bible_le;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.obtevio.bible_le.util.BibleUtils;

public final class BrowserAdapter extends ArrayAdapter {
    final Browser browser;

    protected BrowserAdapter(Browser browser) {
        super(BibleUtils.getContext(), 17367043);
        this.browser = browser;
    }

    @Override // android.widget.ArrayAdapter, android.widget.Adapter
    public final View getView(int i, View view, ViewGroup viewGroup) {
        // A recycled view is reused only when it is a TextView. Colour, size and padding are set
        // only on newly made views, so reused views keep the styling they already have.
        TextView textView = (view == null || !(view instanceof TextView)) ? null : (TextView) view;
        if (textView == null) {
            textView = new TextView(getContext());
            textView.setTextColor(-1);
            textView.setTextSize(22.0f);
            textView.setPadding(10, 5, 10, 5);
        }
        BrowserEntry browserEntry = (BrowserEntry) getItem(i);
        textView.setText(browserEntry.getValue());
        // A new listener is set on every bind, so a recycled row never keeps the previous row's
        // entry.
        textView.setOnClickListener(new BookSelectListener(this, browserEntry));
        return textView;
    }
}
