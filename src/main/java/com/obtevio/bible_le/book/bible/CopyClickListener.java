/*
 * Click handler that copies the fragment's formatted selection to the clipboard, clicks
 * gridLayout, optionally clears the selection, and confirms with a long toast.
 */
package com.obtevio.bible_le.book.bible;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.Toast;

import com.obtevio.bible_le.R;
import com.obtevio.bible_le.book.Formatter;
import com.obtevio.bible_le.util.BibleUtils;

/*package*/ final class CopyClickListener implements View.OnClickListener {
    private BibleBookView fragment;
    private final SharedPreferences prefs;

    CopyClickListener(BibleBookView fragment, SharedPreferences prefs) {
        this.fragment = fragment;
        this.prefs = prefs;
    }

    @Override
    public final void onClick(View v) {
        // The text is taken before clearItems can run, so the copy reflects the selection as it
        // was at the click.
        Formatter formatter = this.fragment.createFormatter();
        ((ClipboardManager)BibleUtils.getContext().getSystemService(Context.CLIPBOARD_SERVICE)).setText(formatter.getText());
        this.fragment.gridLayout.performClick();
        // AutoClear_Selection defaults to false when it was never set, so the selection stays
        // unless the preference is turned on.
        if(this.prefs.getBoolean("AutoClear_Selection", false)) {
            this.fragment.clearItems();
        }

        Toast.makeText(BibleUtils.getContext(), R.string.label_copied, Toast.LENGTH_LONG).show();
    }
}
