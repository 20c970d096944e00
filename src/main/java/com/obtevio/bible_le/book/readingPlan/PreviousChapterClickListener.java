package com.obtevio.bible_le.book.readingPlan;

import android.util.Log;
import android.view.View;

import java.util.Calendar;

/**
 * Listener for the previous chapter button; steps back only when
 * the plan has progressed past its first day
 */
final class PreviousChapterClickListener implements View.OnClickListener
{
    /** Reference to the calling plan book */
    private ReadingPlanBook host;
    
    /**
     * Constructor
     * Sets the the calling plan book to the instance field
     * 
     * @param host - Reference to the calling plan book
     */
    PreviousChapterClickListener(ReadingPlanBook host)
    {
        this.host = host;
    }
    
    @Override
    public final void onClick(View view)
    {
        try
        {
            // This keeps the selected date from moving before the plan's first day. There is no
            // such limit on the next button.
            if (host.daysElapsed > 0)
            {
                //Step back one day
                host.selectedDate.add(Calendar.DATE, -1);
                //Load plan info
                host.loadPlanProgress();
                //Show selected chapters
                host.showPassages();
            }
        } catch (Exception ex)
        {
            Log.e("Bible", "Unable to calculate previous chapter reference", ex);
        }
    }
}
