/*
 * Panel listener with no behaviour of its own: open and close events go straight to the fragment's
 * onPanelOpened and onPanelClosed.
 */
package com.obtevio.bible_le.book.bible;

import com.obtevio.bible_le.widget.Panel;
import com.obtevio.bible_le.widget.PanelListener;

/*package*/ final class PanelForwardListener implements PanelListener {
    private BibleBookView fragment;

    PanelForwardListener(BibleBookView fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPanelOpened(Panel panel) {
        this.fragment.onPanelOpened(panel);
    }

    @Override
    public final void onPanelClosed(Panel panel) {
        this.fragment.onPanelClosed(panel);
    }
}
