/*
 * Panel listener that shows ▶ in statusText while the panel is open and ◀ once it closes,
 * forwarding both events to the fragment.
 */
package com.obtevio.bible_le.book.bible;

import com.obtevio.bible_le.widget.Panel;
import com.obtevio.bible_le.widget.PanelListener;

/*package*/ final class PanelToggleListener implements PanelListener {
    private BibleBookView fragment;

    PanelToggleListener(BibleBookView fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPanelOpened(Panel panel) {
        this.fragment.statusText.setText("▶");
        this.fragment.onPanelOpened(panel);
    }

    @Override
    public final void onPanelClosed(Panel panel) {
        this.fragment.statusText.setText("◀");
        // Closing with no selected items also collapses the layout before the fragment is told.
        if(this.fragment.getItems().length == 0) {
            this.fragment.collapseLayout();
        }

        this.fragment.onPanelClosed(panel);
    }
}
