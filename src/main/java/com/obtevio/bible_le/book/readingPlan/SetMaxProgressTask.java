package com.obtevio.bible_le.book.readingPlan;

/**
 * Task for setting the maximum of the plan creation progress bar
 */
final class SetMaxProgressTask implements Runnable
{
    /** The plan file creator for the task */
    private PlanFileCreator worker;
    /** The count of plan steps */
    private final int max;
    
    /**
     * Default Constructor
     * Sets the plan file creator
     * 
     * @param worker - The plan file creator for the task
     * @param max - The count of plan steps
     */
    SetMaxProgressTask(PlanFileCreator worker, int max)
    {
        this.worker = worker;
        this.max = max;
    }

    @Override
    public final void run()
    {
        //Each step is counted once when calculated and once when written
        worker.editor.progressDialog.setMax(max * 2);
    }
}
