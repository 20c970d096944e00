/*
 * Opens the library screen from a dialog button and then closes the dialog.
 */
package com.obtevio.bible_le.book.bible;

import android.content.DialogInterface;
import android.content.Intent;

import com.obtevio.bible_le.util.BibleUtils;

/**
 * Displays the library.
 */
final class LibraryDialogListener implements DialogInterface.OnClickListener {

    private BookListAdapter owner;

    /**
     * Creates a new LibraryDialogListener instance.
     */
    LibraryDialogListener(final BookListAdapter owner) {

        this.owner = owner;

    }

    /**
     * (Non Javadoc)
     *
     * @see DialogInterface.OnClickListener#onClick(DialogInterface, int)
     */
    @Override
    public final void onClick(final DialogInterface dialog, final int which) {

        final Intent intent = new Intent("com.obtevio.intent.action.LIBRARY");
        // Uses the context that BibleUtils returns, not the dialog's own. Dismissal comes after,
        // so if startActivity throws, the dialog stays open.
        BibleUtils.getContext().startActivity(intent);
        dialog.dismiss();

    }

}
