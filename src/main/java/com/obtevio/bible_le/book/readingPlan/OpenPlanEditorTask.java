package com.obtevio.bible_le.book.readingPlan;

import android.content.Intent;

import com.obtevio.bible_le.util.BibleUtils;

/**
 * Task for starting the plan editor screen
 */
final class OpenPlanEditorTask implements Runnable
{
    /** The book that owns the task */
    private ReadingPlanBook host;
    
    /**
     * Constructor
     * Sets the book that owns the task
     * 
     * @param host - The book that owns the task
     */
    OpenPlanEditorTask(ReadingPlanBook host)
    {
        this.host = host;
    }

    @Override
    public final void run()
    {
        // Start the editor
        Intent myIntent = new Intent("com.obtevio.intent.action.READINGPLANEDITOR");
        BibleUtils.getContext().startActivity(myIntent);
    }

}
