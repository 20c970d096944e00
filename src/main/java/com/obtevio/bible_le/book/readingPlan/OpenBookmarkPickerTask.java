package com.obtevio.bible_le.book.readingPlan;

import android.content.Intent;

import com.obtevio.bible_le.util.BibleUtils;

/**
 * Task for starting the bookmark picker screen
 */
final class OpenBookmarkPickerTask  implements Runnable
{
    /** The book that owns the task */
    private ReadingPlanBook host;
    
    /**
     * Constructor
     * Sets the book that owns the task
     * 
     * @param host - The book that owns the task
     */
    OpenBookmarkPickerTask(ReadingPlanBook host)
    {
        this.host = host;
    }

    @Override
    public final void run()
    {
        // The intent is implicit and matched by this action string only. Nothing is passed as
        // extras.
        Intent myIntent = new Intent("com.obtevio.intent.action.PICKBOOKMARK");
        BibleUtils.getContext().startActivity(myIntent);
    }
    
}
