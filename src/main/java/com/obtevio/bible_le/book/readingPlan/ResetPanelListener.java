package com.obtevio.bible_le.book.readingPlan;

import com.obtevio.bible_le.widget.Panel;
import com.obtevio.bible_le.widget.PanelListener;

/**
 * Listener for the plan selection panel which resets the
 * panel every time it is opened
 */
final class ResetPanelListener implements PanelListener
{
    /** Reference to the calling plan book */
    private ReadingPlanBook host;
    
    /**
     * Constructor
     * Sets the the calling plan book to the instance field
     * 
     * @param host - Reference to the calling plan book
     */
    ResetPanelListener(ReadingPlanBook host)
    {
        this.host = host;
    }

    @Override
    public final void onPanelOpened(Panel panel)
    {
        // The panel is reset before the plan book hears of the open, so the host always sees the
        // panel in its reset state.
        ReadingPlanBook.setUpListView(host.rootView);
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
