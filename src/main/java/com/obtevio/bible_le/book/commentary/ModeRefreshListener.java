/*
 * Panel listener that calls the static setUpListView on the target's root view each time the panel
 * opens, then passes the open event to the target. Close events are only forwarded.
 */
package com.obtevio.bible_le.book.commentary;

import com.obtevio.bible_le.widget.Panel;
import com.obtevio.bible_le.widget.PanelListener;

/**
 * Listener that refreshes the toggle buttons whenever the panel opens.
 *
 */
final class ModeRefreshListener implements PanelListener {
    
    private CommentaryView target;
    
    ModeRefreshListener(CommentaryView target)
    {
        this.target = target;
    }

    @Override
    public final void onPanelOpened(Panel panel)
    {
        CommentaryView.setUpListView(target.rootView);
        target.onPanelOpened(panel);
    }

    @Override
    public final void onPanelClosed(Panel panel)
    {
        target.onPanelClosed(panel);
    }
    
}
