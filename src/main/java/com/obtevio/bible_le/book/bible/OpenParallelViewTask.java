/*
 * Opens the parallel view at the first selected item, then clicks the grid layout and clears the
 * selection when "AutoClear_Selection" is set. At least one item must be selected, since items[0]
 * is read without a check.
 */
package com.obtevio.bible_le.book.bible;

import android.content.Intent;
import android.content.SharedPreferences;

import com.obtevio.bible_le.util.BibleUtils;

final class OpenParallelViewTask implements Runnable {
    private SingleChapterClickListener parallelView;
    
    private final SharedPreferences preferences;

    OpenParallelViewTask(SingleChapterClickListener ppv, final SharedPreferences p) {
        parallelView = ppv;
        preferences = p;
    }

    @Override
    public final void run() {
        ToggleFlag.getInstance().consumePending();
        // Get a new intent to launch the parallel view
        final Intent intent = new Intent("com.obtevio.intent.action.PARALLELVIEW");
        // The reference is passed as the item's toString text, not as the standard-versification
        // numbers the commentary task uses.
        intent.putExtra("Reference", ((BibleReference) parallelView.fragment.getItems()[0]).toString());
        BibleUtils.getContext().startActivity(intent);
        parallelView.fragment.gridLayout.performClick();
        if (preferences.getBoolean("AutoClear_Selection", false)) {
            parallelView.fragment.clearItems();
        }
    }
}
