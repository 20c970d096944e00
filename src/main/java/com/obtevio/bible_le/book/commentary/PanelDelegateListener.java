package com.obtevio.bible_le.book.commentary;

import com.obtevio.bible_le.widget.Panel;
import com.obtevio.bible_le.widget.PanelListener;

/**
 * Listener on the panel that forwards its open and close events to the target
 * {@link CommentaryView}.
 *
 */
final class PanelDelegateListener implements PanelListener {
    
    /**
     * The target to adapt events to.
     */
    private CommentaryView target;
    
    /**
     * Events go to this view as they arrive, so it should not be null.
     */
    PanelDelegateListener(CommentaryView target)
    {
        this.target = target;
    }
    
    @Override
    public final void onPanelOpened(Panel panel)
    {        
        // Forwards unchanged; nothing is done before or after the target's own handling.
        target.onPanelOpened(panel);
    }
    
    @Override
    public final void onPanelClosed(Panel panel)
    {
        target.onPanelClosed(panel);
    }
    
}
