/*
 * TextWatcher that re-filters the dictionary entry adapter after every edit by passing the input
 * field's current text to the adapter's Filter. The before-change and on-change callbacks do
 * nothing.
 */
package com.obtevio.bible_le.book.dictionary;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Filter;

final class SearchWatcher implements TextWatcher {
    private DictionaryPage owner;
    private final DictionaryEntryAdapter adapter;
    private final EditText input;

    SearchWatcher(DictionaryPage owner, DictionaryEntryAdapter adapter, EditText input) {
        this.owner = owner;
        this.adapter = adapter;
        this.input = input;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        Filter filter = adapter.getFilter();
        // The text is read from the stored input field rather than from the Editable argument.
        filter.filter(input.getText().toString());
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {        
    }
}
