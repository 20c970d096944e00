package com.obtevio.bible_le.book.readingPlan;

import android.content.DialogInterface;
import android.content.Intent;

import com.obtevio.bible_le.util.BibleUtils;

/**
 * Listens for a dialog button click and opens the library screen
 */
final class OpenLibraryDialogListener implements DialogInterface.OnClickListener {
    /** The listener's owner */
    private BookListAdapter owner;
    
    /**
     * Constructor
     * Instantiates object
     * 
     * @param owner - The listener's owner
     */
    OpenLibraryDialogListener(BookListAdapter owner)
    {
        this.owner = owner;
    }

    /**
     * The which argument is ignored, so any button opens the library. The dialog is dismissed
     * after the activity is started.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        //Start the library screen
        Intent myIntent = new Intent("com.obtevio.intent.action.LIBRARY");
        BibleUtils.getContext().startActivity(myIntent);
        dialog.dismiss();
    }

}
