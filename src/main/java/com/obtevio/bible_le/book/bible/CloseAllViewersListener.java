/*
 * On click, finishes every activity held in the static DictionaryWordViewer.openViewers list, so
 * all open dictionary viewers close at once and not only the one that was clicked.
 */
package com.obtevio.bible_le.book.bible;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;

final class CloseAllViewersListener implements View.OnClickListener {
    private DictionaryWordViewer viewer;

    CloseAllViewersListener(DictionaryWordViewer v) {
        viewer = v;
    }

    @Override
    public final void onClick(View v) {
        // Close every open dictionary viewer
        for (final Activity openViewer : (ArrayList<Activity>) DictionaryWordViewer.openViewers) {
            openViewer.finish();
        }
    }
}
