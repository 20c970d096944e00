package com.obtevio.bible_le.book.readingPlan;

/**
 * Task for updating the plan creation progress bar
 */
final class ChapterStepProgressTask implements Runnable
{
    /** The plan file creator for the task */
    private PlanFileCreator worker;
    
    /**
     * Default Constructor
     * Sets the plan file creator
     * 
     * @param worker - The plan file creator for the task
     */
    ChapterStepProgressTask(PlanFileCreator worker)
    {
        this.worker = worker;
    }

    /**
     * Posted once per calculated day in the sequential path, giving the first half of the max of 2
     * × steps.
     */
    @Override
    public final void run()
    {
        //Increment progress indicator 
        worker.editor.progressDialog.setProgress(worker.editor.progressDialog.getProgress() + 1);
    }
}
