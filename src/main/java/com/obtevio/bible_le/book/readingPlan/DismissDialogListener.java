package com.obtevio.bible_le.book.readingPlan;

import android.content.DialogInterface;

/**
 * Dismisses the dialog when its button is clicked
 */
final class DismissDialogListener  implements DialogInterface.OnClickListener {
    
    /** The listener's owner */
    private BookListAdapter owner;
    
    /**
     * Constructor
     * Instantiates object
     * 
     * @param owner - The listener's owner
     */
    DismissDialogListener(BookListAdapter owner)
    {
        this.owner = owner;
    }

    /**
     * The which argument is ignored, so every button only closes the dialog.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        //Close dialog
        dialog.dismiss();
    }

}
