/*
 * Forwards a click to an optional listener and then dismisses the dialog; a null listener only
 * dismisses.
 */
package com.obtevio.bible_le.util;

import android.view.View;

final class DialogDismissListener implements View.OnClickListener {
    private final View.OnClickListener clickListener;
    private ConfirmDialog dialog;

    DialogDismissListener(ConfirmDialog dialog, View.OnClickListener clickListener) {
        this.dialog = dialog;
        this.clickListener = clickListener;
    }

    @Override
    public final void onClick(View view) {
        // Dismissal comes after the forwarded call, so the listener acts while the dialog is still
        // showing.
        if (this.clickListener != null) {
            this.clickListener.onClick(view);
        }
        this.dialog.dismiss();
    }
}
