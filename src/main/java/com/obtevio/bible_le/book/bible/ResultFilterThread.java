package com.obtevio.bible_le.book.bible;

import android.os.Handler;
import android.os.Message;

import com.obtevio.bible_le.R;

/**
 * Background pass over the search results that rewrites each result's text with the passage
 * fetched for its reference. When it ends it sends an empty message to the handler. Results before
 * the first one whose text contains the book_label string are left as they are.
 */
final class ResultFilterThread extends Thread {
    private SearchResult[] matches;
    private final Handler handler;
    private final SearchResultAdapter resultAdapter;

    private Search search;
    
    ResultFilterThread(final Search s, final String n, final SearchResultAdapter ra,
            final Handler h) {
        super(n);
        search = s;
        resultAdapter = ra;
        handler = h;
    }

    @Override
    public final void run() {
        final int resultCount = resultAdapter.getCount();
        // i is shared by both loops: the second starts where the first stopped, so if no result
        // contains the label, i equals resultCount and nothing is rewritten.
        int i = 0;
        for (; i < resultCount; i++) {
            // Skip ahead to the first result containing the book label
            if (((SearchResult) resultAdapter.getItem(i)).getText().toString().indexOf(
                    search.getResources().getString(R.string.book_label)) >= 0
                    || search.cancelRequested) {
                break;
            }
        }
        // readthrough
        for (; i < resultCount; i++) {
            if (!search.cancelRequested) {
                final SearchResult result = (SearchResult) resultAdapter.getItem(i);
                if (result != null) {
                    final BibleReference ref = result.getReference();
                    matches = search.scope.getPassage2(ref, ref);
                    // Each match overwrites the text, so when the passage yields several matches
                    // the last one is kept.
                    for (final SearchResult match : matches) {
                        result.setText(match.getText().toString());
                    }
                }
            } else {
                break;
            }
        }
        // Sent even after cancellation, so the handler hears whenever the thread ends.
        handler.sendMessage(new Message());
    }
}
