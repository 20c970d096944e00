package com.obtevio.bible_le.book.readingPlan;

import com.obtevio.bible_le.util.BibleUtils;
import com.obtevio.bible_le.util.SdCardBackup;

/**
 * Task for refreshing with SD card libraries
 */
final class RefreshTask implements Runnable
{
    /** The book that owns the refresh */
    private ReadingPlanBook host;
    
    /**
     * Constructor
     * Sets the book that owns the refresh
     * 
     * @param host - The book that owns the refresh
     */
    RefreshTask(ReadingPlanBook host)
    {
        this.host = host;
    }

    /**
     * The restore prompt uses the shared context from BibleUtils and takes nothing from the host
     * book.
     */
    @Override
    public final void run()
    {
        //Check SD card to update library
        SdCardBackup.promptRestore(BibleUtils.getContext());
    }
}
