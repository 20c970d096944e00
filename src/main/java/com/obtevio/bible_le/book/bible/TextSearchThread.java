package com.obtevio.bible_le.book.bible;

import android.os.Handler;
import android.widget.CheckBox;
import android.widget.RadioButton;

import com.obtevio.bible_le.R;
import com.obtevio.bible_le.book.BibleTextSource;
import com.obtevio.bible_le.book.SearchMode;

/**
 * Runs a text search on a background thread. When the Strong's option is ticked it first adapts
 * the query, then hands it to the BibleTextSource with a SearchCallback that reports through the
 * given handler.
 */
final class TextSearchThread extends Thread {
    private final boolean includeAll;
    private final SearchMode mode;
    private final BibleTextSource searcher;
    private final Handler handler;
    private final String query;
    
    private Search search;
    
    TextSearchThread(final Search s, final String n, final String q,
            final BibleTextSource se, final SearchMode m, final boolean ia,
            final Handler h) {
        super(n);
        search = s;
        query = q;
        searcher = se;
        mode = m;
        includeAll = ia;
        handler = h;
    }

    @Override
    public final void run() {
        // Prefix Strong's numbers in the query with H or G when enabled
        String modifiedQuery = query;

        final RadioButton hebrewButton = (RadioButton) search.findViewById(R.id.search_hebrew);
        final CheckBox strongsCheckBox = (CheckBox) search.findViewById(R.id.search_strongs);
        // Example with Greek selected: "3056 love 430a" becomes "G3056 love G430a ". Every word is
        // followed by a space, so the rebuilt query always ends with one.
        if (strongsCheckBox.isChecked()) {
            final String strongsPrefix = hebrewButton.isChecked() ? "H" : "G";
            final StringBuilder buffer = new StringBuilder();
            final String[] words = modifiedQuery.split(" ");
            for (final String word : words) {
                try {
                    Integer.parseInt(word);
                    buffer.append(strongsPrefix);
                } catch (final NumberFormatException nfe) {
                    // Also accept a number followed by one suffix character
                    if (word.length() > 0) {
                        try {
                            // A one-character word such as "a" leaves an empty string, which fails
                            // to parse and gets no prefix; empty words from doubled spaces skip
                            // this check.
                            Integer.parseInt(word.substring(0, word.length() - 1));
                            buffer.append(strongsPrefix);
                        } catch (final NumberFormatException nfe2) {
                        }
                    }
                }
                buffer.append(word);
                buffer.append(" ");
            }
            modifiedQuery = buffer.toString();
        }

        // Run the query
        searcher.search(modifiedQuery, mode, new SearchCallback(this, handler), includeAll);
    }
}
