/*
 * Click handler that starts the activity for the EDITSESSION intent action through the BibleUtils
 * context and then clicks gridLayout. No extras are attached to the intent.
 */
package com.obtevio.bible_le.book.bible;

import android.content.Intent;
import android.view.View;

import com.obtevio.bible_le.util.BibleUtils;

/*package*/ final class EditSessionClickListener implements View.OnClickListener {
    private BibleBookView fragment;

    EditSessionClickListener(BibleBookView fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent("com.obtevio.intent.action.EDITSESSION");
        BibleUtils.getContext().startActivity(intent);
        this.fragment.gridLayout.performClick();
    }
}
