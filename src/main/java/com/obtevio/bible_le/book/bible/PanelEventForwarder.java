/*
 * Passes a Panel's open and close callbacks straight on to the matching onPanelOpened and
 * onPanelClosed methods of the BibleBookView it was built with.
 */
package com.obtevio.bible_le.book.bible;

import com.obtevio.bible_le.widget.Panel;
import com.obtevio.bible_le.widget.PanelListener;

final class PanelEventForwarder implements PanelListener {
    private BibleBookView host;

    PanelEventForwarder(BibleBookView host) {
        this.host = host;
    }

    public final void onPanelOpened(Panel panel) {
        host.onPanelOpened(panel);
    }

    public final void onPanelClosed(Panel panel) {
        host.onPanelClosed(panel);
    }
}
