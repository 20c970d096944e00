/*
 * Click handler that shows the fragment's gridReference, passing false to showReference, and then
 * closes the panel.
 */
package com.obtevio.bible_le.book.bible;

import android.view.View;

import com.obtevio.bible_le.widget.Panel;

/*package*/ final class PanelCloseListener implements View.OnClickListener {
    private BibleBookView fragment;
    private final Panel panel;

    PanelCloseListener(BibleBookView fragment, Panel panel) {
        this.fragment = fragment;
        this.panel = panel;
    }

    @Override
    public final void onClick(View v) {
        // gridReference is the reference PanelStateListener captured when the panel opened.
        this.fragment.showReference(this.fragment.gridReference, false);
        this.panel.setOpen(false);
    }
}
