/*
 * Closes the given InstallerMessage screen when its button is clicked, returning to the screen
 * beneath it.
 */
package com.obtevio.bible_le.book;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
    private InstallerMessage activity;

    FinishClickListener(InstallerMessage installerMessage) {
        this.activity = installerMessage;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
