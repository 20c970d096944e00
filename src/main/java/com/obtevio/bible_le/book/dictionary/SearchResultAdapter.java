/*
 * Adapter for search results that builds a new TextView for each row using the user's saved font
 * size and colours. In some cases it strips a leading token from the entry text, and it highlights
 * the configured query in the text. Rows recorded in ListStateRegistry under "Dictionary" are
 * drawn in a more transparent text colour.
 */
package com.obtevio.bible_le.book.dictionary;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.obtevio.bible_le.util.BibleUtils;
import com.obtevio.bible_le.util.ListStateRegistry;

final class SearchResultAdapter extends ArrayAdapter {
    private Search search;
    private String query = "";
    private boolean exactPhrase = false;
    private boolean booleanQuery = false;
    private boolean matchCase = false;
    private String lastQuery = "";
    /**
     * Preferences are read once, when the adapter is built, so later changes to the settings apply
     * only to a new adapter.
     */
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
    /**
     * FontSize is stored as a string and parsed, with 20 as the default.
     */
    private final int fontSize = Integer.parseInt(prefs.getString("FontSize", "20"));
    private final int textColour = prefs.getInt("Colour", Color.WHITE);
    private final int backgroundColour = prefs.getInt("Background", Color.BLACK);
    private final ListStateRegistry cache = ListStateRegistry.getInstance();

    protected SearchResultAdapter(Search context) {
        super(context, android.R.layout.simple_list_item_1);

        this.search = context;
    }

    /**
     * Sets what getView highlights; until this is called, the query is empty.
     */
    protected final void configure(String query, boolean exactPhrase, boolean booleanQuery, boolean matchCase) {
        this.query = query;
        this.exactPhrase = exactPhrase;
        this.booleanQuery = booleanQuery;
        this.matchCase = matchCase;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // convertView is never reused, so each call makes a new label.
        TextView label = new TextView(this.getContext());

        if (this.cache.hasRecordedValue("Dictionary", position)) {
            // Subtracting 0x77000000 lowers only the alpha byte; white 0xFFFFFFFF becomes
            // 0x88FFFFFF, about half opaque.
            label.setTextColor(this.textColour - 0x77000000);
        } else {
            label.setTextColor(this.textColour);
        }

        label.setBackgroundColor(this.backgroundColour);
        label.setTextSize(this.fontSize);
        label.setPadding(5, 5, 5, 5);

        DictionaryEntry entry = (DictionaryEntry) this.getItem(position);

        String text = entry.getText().toString();
        // The text after the first space is kept when the format is not 4, 5 or 6, or when the
        // text is the no-results or Searching placeholder, as long as it contains a space; for
        // example, "12 In the beginning" becomes "In the beginning".
        if ((this.search.book.getFormat() != 4 && this.search.book.getFormat() != 5 && this.search.book.getFormat() != 6 || " No results found".equals(text) || text.indexOf("Searching") != -1) && text.indexOf(" ") >= 0) text = text.substring(entry.getText().toString().indexOf(" ") + 1);
        SpannableString ss = SpannableString.valueOf(text);
        BibleUtils.highlightMatches(query, exactPhrase, lastQuery, matchCase, text, ss, booleanQuery);
        label.setText(ss, TextView.BufferType.SPANNABLE);

        return label;
    }
}
