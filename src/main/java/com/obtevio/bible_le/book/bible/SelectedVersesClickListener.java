/*
 * Click handler that starts the activity for the SELECTEDVERSES intent action through the
 * BibleUtils context, with no extras, and then clicks gridLayout.
 */
package com.obtevio.bible_le.book.bible;

import android.content.Intent;
import android.view.View;

import com.obtevio.bible_le.util.BibleUtils;

/*package*/ final class SelectedVersesClickListener implements View.OnClickListener {
    private BibleBookView fragment;

    SelectedVersesClickListener(BibleBookView fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent("com.obtevio.intent.action.SELECTEDVERSES");
        BibleUtils.getContext().startActivity(intent);
        this.fragment.gridLayout.performClick();
    }
}
