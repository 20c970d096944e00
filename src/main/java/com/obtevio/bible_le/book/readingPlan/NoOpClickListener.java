/*
 * Click listener whose onClick does nothing, so clicks on its view are taken without any action.
 */
package com.obtevio.bible_le.book.readingPlan;

import android.view.View;

/** Does nothing */

final class NoOpClickListener implements View.OnClickListener
{
    private ShowAboutDialogTask host;

    NoOpClickListener(ShowAboutDialogTask showAboutDialogTask){
        host = showAboutDialogTask;
    }

    public final void onClick(final View v)
    {
    }
}
