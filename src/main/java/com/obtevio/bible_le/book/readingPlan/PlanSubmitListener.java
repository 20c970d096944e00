package com.obtevio.bible_le.book.readingPlan;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.obtevio.bible_le.R;

/**
 * Listens for the Create Plan button to be clicked
 */
final class PlanSubmitListener implements View.OnClickListener
{
    /** The editor for this listener */
    private PlanEditor editor;
    /** The select list for the number of passages in the plan */
    private final Spinner countSpinner;
    /** The select list for the start of the date period */
    private final Spinner startSpinner;
    /** The select list for the size of periods covered in a plan step */
    private final Spinner stepSpinner;
    
    /**
     * Default Constructor
     * Sets the non-editor instance fields
     * 
     * @param editor - The editor for this listener
     * @param countSpinner - The select list for the number of passages in the plan
     * @param startSpinner - The select list for the start of the date period
     * @param stepSpinner - The select list for the size of periods covered in a plan step
     */
    PlanSubmitListener(PlanEditor editor, Spinner countSpinner, Spinner startSpinner, Spinner stepSpinner)
    {
        this.editor = editor;
        this.countSpinner = countSpinner;
        this.startSpinner = startSpinner;
        this.stepSpinner = stepSpinner;
    }
    
    @Override
    public final void onClick(View view)
    {
        EditText planName = (EditText) editor.findViewById(R.id.EditorPlanName);
        EditText planDesc = (EditText) editor.findViewById(R.id.EditorPlanDesc);
        Spinner orderSpinner = (Spinner) editor.findViewById(R.id.EditorPlanOrder);
        Spinner passage1Spinner = (Spinner) editor.findViewById(R.id.EditorPassage1Select);
        Spinner passage2Spinner = (Spinner) editor.findViewById(R.id.EditorPassage2Select);
        Spinner passage3Spinner = (Spinner) editor.findViewById(R.id.EditorPassage3Select);
        // The count spinner is zero-based, so position 0 means one passage and position 2 means
        // three. Only as many passage spinners are read as the array holds: position 1 gives
        // length 2, and passage 3 is ignored.
        int[] passages = new int[countSpinner.getSelectedItemPosition() + 1]; 
        passages[0] = passage1Spinner.getSelectedItemPosition();
        if (passages.length > 1)
        {
            passages[1] = passage2Spinner.getSelectedItemPosition();
        }
        if (passages.length > 2)
        {
            passages[2] = passage3Spinner.getSelectedItemPosition();
        }
        
        // All values are passed as zero-based selected positions, not labels. Reordering any
        // spinner's entries changes what these numbers mean.
        PlanEditor.submitPlan(
            editor,
            planName.getText().toString(),
            planDesc.getText().toString(),
            startSpinner.getSelectedItemPosition(),
            stepSpinner.getSelectedItemPosition(),
            orderSpinner.getSelectedItemPosition(),
            passages
        );
    }
}
