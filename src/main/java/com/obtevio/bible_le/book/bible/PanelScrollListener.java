/*
 * Panel listener that forwards open and close events to the fragment. On opening, it first turns
 * off layout animations on the fragment's rootView through BibleBookView.disableLayoutAnimations.
 */
package com.obtevio.bible_le.book.bible;

import com.obtevio.bible_le.widget.Panel;
import com.obtevio.bible_le.widget.PanelListener;

/*package*/ final class PanelScrollListener implements PanelListener {
    private BibleBookView fragment;

    PanelScrollListener(BibleBookView fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPanelOpened(Panel panel) {
        // Done before forwarding, so the fragment's open handling runs with animations already
        // off.
        BibleBookView.disableLayoutAnimations(this.fragment.rootView);
        this.fragment.onPanelOpened(panel);
    }

    @Override
    public final void onPanelClosed(Panel panel) {
        this.fragment.onPanelClosed(panel);
    }
}
