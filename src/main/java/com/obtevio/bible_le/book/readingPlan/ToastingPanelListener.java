package com.obtevio.bible_le.book.readingPlan;

import android.widget.Toast;

import com.obtevio.bible_le.R;
import com.obtevio.bible_le.util.BibleUtils;
import com.obtevio.bible_le.widget.Panel;
import com.obtevio.bible_le.widget.PanelListener;

/**
 * Listener for the plan panel that displays a toast when the panel
 * is opened while the plan is being changed
 */
final class ToastingPanelListener implements PanelListener
{
    /** Reference to the calling plan book */
    private ReadingPlanBook host;
    
    /**
     * Constructor
     * Sets the the calling plan book to the instance field
     * 
     * @param host - Reference to the calling plan book
     */
    ToastingPanelListener(ReadingPlanBook host)
    {
        this.host = host;
    }

    @Override
    public final void onPanelOpened(Panel panel)
    {
        // The toast only warns. The open event is still forwarded to the plan book either way.
        if (host.changingPlan)
        {
            //Show toast if user opens the panel while changing plans
            Toast.makeText(BibleUtils.getContext(), R.string.lbl_plan_select_invalid_changing, Toast.LENGTH_SHORT).show();
        }
        //Forward event to the plan book
        host.onPanelOpened(panel);
    }

    @Override
    public final void onPanelClosed(Panel panel)
    {
        // While a plan change is in progress, the selection panel is forced back open, and the
        // close event is still forwarded afterwards.
        if (host.changingPlan)
        {
            //Reopen plan selection panel if closing while changing plans
            host.planPanel.setOpen(true);
        }
        //Forward event to the plan book
        host.onPanelClosed(panel);
    }

}
