package com.obtevio.bible_le.book.readingPlan;

import android.util.Log;
import android.view.View;

import java.util.Calendar;

/**
 * Listener for the next chapter button
 */
final class NextChapterClickListener implements View.OnClickListener
{
    /** Reference to the calling plan book */
    private ReadingPlanBook host;
    
    /**
     * Constructor
     * Sets the the calling plan book to the instance field
     * 
     * @param host - Reference to the calling plan book
     */
    NextChapterClickListener(ReadingPlanBook host)
    {
        this.host = host;
    }
    
    @Override
    public final void onClick(View view)
    {
        // There is no upper bound, so the date can move past the plan's last step. If loading
        // throws, the date stays advanced.
        try
        {
            //Step forward one day
            host.selectedDate.add(Calendar.DATE, 1);
            //Load plan info
            host.loadPlanProgress();
            //Show selected chapters
            host.showPassages();
        }
        catch (Exception ex)
        {
            Log.e("Bible", "Unable to calculate next chapter reference", ex);
        }
    }
}
