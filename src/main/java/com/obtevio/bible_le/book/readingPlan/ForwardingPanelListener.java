package com.obtevio.bible_le.book.readingPlan;

import com.obtevio.bible_le.widget.Panel;
import com.obtevio.bible_le.widget.PanelListener;

/**
 * Listener for the plan info panel which forwards
 * these events to the plan book
 */
final class ForwardingPanelListener implements PanelListener
{
    /** Reference to the calling plan book */
    private ReadingPlanBook host;
    
    /**
     * Constructor
     * Sets the the calling plan book to the instance field
     * 
     * @param host - Reference to the calling plan book
     */
    ForwardingPanelListener(ReadingPlanBook host)
    {
        this.host = host;
    }

    /**
     * This listener has no handling of its own. Opening and closing are both passed straight to
     * the plan book, the same as PassthroughPanelListener.
     */
    @Override
    public final void onPanelOpened(Panel panel)
    {
        //Forward open event to the plan book
        host.onPanelOpened(panel);
    }

    @Override
    public final void onPanelClosed(Panel panel)
    {
        //Forward close event to the plan book
        host.onPanelClosed(panel);
    }

}
