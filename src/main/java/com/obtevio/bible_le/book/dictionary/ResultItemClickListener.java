/*
 * Handles a tap on a search result by stopping the running search and, when the entry's reference
 * has a nonzero book, loading that reference with the row's text into the current DictionaryPage,
 * recording the tapped position under "Dictionary", setting result 1 and closing.
 */
package com.obtevio.bible_le.book.dictionary;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.obtevio.bible_le.BookManager;
import com.obtevio.bible_le.util.ListStateRegistry;

/**
 * Handles clicks on a search result.
 */
final class ResultItemClickListener implements AdapterView.OnItemClickListener {
    private Search search;
    
    ResultItemClickListener(Search search) {
        this.search = search;
    }
    
    /**
     * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
     */
    public final void onItemClick(AdapterView arg0, View arg1, int arg2, long arg3) {
        this.search.cancelSearch();
        
        DictionaryEntry de = (DictionaryEntry)arg0.getItemAtPosition(arg2);
        // An entry whose reference book is 0 does nothing beyond the cancel above, and the search
        // screen stays open.
        if (de.getReference().getBook() != 0) {
            ((DictionaryPage)BookManager.getInstance().getCurrentBook()).loadReference(de.getReference(), ((TextView)arg1).getText().toString(), true);
            ListStateRegistry.getInstance().recordValue("Dictionary", arg2);
            this.search.setResult(1);
            search.finish();
        }
    }
}
