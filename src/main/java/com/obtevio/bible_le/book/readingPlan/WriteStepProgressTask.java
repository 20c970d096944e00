package com.obtevio.bible_le.book.readingPlan;

/**
 * Task for updating the plan creation progress bar
 */
final class WriteStepProgressTask implements Runnable
{
    /** The plan file creator for the task */
    private PlanFileCreator worker;
    
    /**
     * Default Constructor
     * Sets the plan file creator
     * 
     * @param worker - The plan file creator for the task
     */
    WriteStepProgressTask(PlanFileCreator worker)
    {
        this.worker = worker;
    }

    /**
     * Posted once per step written to the file, giving the second half of the max of 2 × steps.
     */
    @Override
    public final void run()
    {
        //Increment progress indicator 
        worker.editor.progressDialog.setProgress(worker.editor.progressDialog.getProgress() + 1);
    }
}
