package com.obtevio.bible_le.book.readingPlan;

import android.os.Handler;
import android.os.Message;

import com.obtevio.bible_le.CatalogueManager;

/**
 * Opens a chosen day of a plan. Only message code 0 is acted on; any other code is ignored.
 */
final class PlanHandler extends Handler
{
    // The plan
    private final ReadingPlanInfo plan;

    // The selected item within the plan
    private final DayEntry item;

    // The position of the selected item
    private final int position;
    private PlanDayItemClickListener host;

    PlanHandler(PlanDayItemClickListener listener,  final ReadingPlanInfo plan, int position, DayEntry entry)
    {
        this.host=listener;
        this.plan=plan;
        this.position=position;
        this.item=entry;
    }

    @Override
    public final void handleMessage(final Message msg)
    {
        if (msg.what == 0)
        {
            // Reload the catalogue
            CatalogueManager.getInstance().loadCatalogue();

            // The catalogue is reloaded first, so the day opens against the fresh catalogue. The
            // panel is closed only when checkPlanChange returns true.
            if(  host.activity.checkPlanChange(plan, item))
                host.activity.planPanel.setOpen(false);
        }
    }

}
