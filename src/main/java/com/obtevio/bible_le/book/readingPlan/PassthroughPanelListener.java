package com.obtevio.bible_le.book.readingPlan;

import com.obtevio.bible_le.widget.Panel;
import com.obtevio.bible_le.widget.PanelListener;

/**
 * Listener for the plan selection panel which passes along all events
 * to the plan book
 */
final class PassthroughPanelListener implements PanelListener
{
    /** Reference to the calling plan book */
    private ReadingPlanBook host;
    
    /**
     * Constructor
     * Sets the the calling plan book to the instance field
     * 
     * @param host - Reference to the calling plan book
     */
    PassthroughPanelListener(ReadingPlanBook host)
    {
        this.host = host;
    }

    /**
     * This listener has no handling of its own. Both events are forwarded unchanged, so the plan
     * book decides all behavior.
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
