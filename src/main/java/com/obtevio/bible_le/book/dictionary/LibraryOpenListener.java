/*
 * Dialog button handler that starts the activity registered for the custom LIBRARY intent action
 * through the shared application context.
 */
package com.obtevio.bible_le.book.dictionary;

import android.content.DialogInterface;
import android.content.Intent;

import com.obtevio.bible_le.util.BibleUtils;

final class LibraryOpenListener implements DialogInterface.OnClickListener {
    private BookGroupAdapter owner;

    LibraryOpenListener(BookGroupAdapter owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent i = new Intent("com.obtevio.intent.action.LIBRARY");
        BibleUtils.getContext().startActivity(i);
                    
        // The dialog is dismissed only after startActivity has been called.
        dialog.dismiss();
    }
}
