/*
 * Dialog button handler that closes the dialog whose button was pressed, whichever button it was.
 */
package com.obtevio.bible_le.book.dictionary;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnClickListener {
    private BookGroupAdapter owner;

    DismissListener(BookGroupAdapter owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
