package com.obtevio.bible_le.book.dictionary;

import android.view.View;
import android.widget.TextView;

/**
 * Empties the output text view on any click of the view it is attached to.
 */
final class ClearTextListener implements View.OnClickListener {
    /** Parent object */
    private DictionaryPage host;
    /** The view to clear */
    private final TextView output;

    /**
     * Creates the listener.
     * 
     * @param host the page that owns this listener
     * @param output the text view to clear
     */
    ClearTextListener(final DictionaryPage host, final TextView output) {
        this.host = host;
        this.output = output;
    }

    /**
     * Clears the text view.
     * 
     * @param view not used
     */
    public final void onClick(final View view) {
        output.setText("");
    }
}
