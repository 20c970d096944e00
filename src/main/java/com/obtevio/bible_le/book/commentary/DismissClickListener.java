/*
 * Dialog button handler that closes its dialog; the adapter uses it as the negative button of its
 * empty-group alert.
 */
package com.obtevio.bible_le.book.commentary;

import android.content.DialogInterface;

final class DismissClickListener
        implements DialogInterface.OnClickListener {
    private ResourceListAdapter owner;

    DismissClickListener(ResourceListAdapter owner) {
        this.owner = owner;
    }

    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
