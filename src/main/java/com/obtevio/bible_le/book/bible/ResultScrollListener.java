/*
 * Scroll listener that keeps the fragment's cachedReference set to the reference of the first
 * SearchResult in the first visible row of verseAdapter, where each row is an ArrayList.
 */
package com.obtevio.bible_le.book.bible;

import android.widget.AbsListView;

import java.util.ArrayList;

/*package*/ final class ResultScrollListener implements AbsListView.OnScrollListener {
    private BibleBookView fragment;

    ResultScrollListener(BibleBookView fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Skipped while the adapter is null or has no row at firstVisibleItem, as with an empty
        // list and firstVisibleItem 0.
        if(this.fragment.verseAdapter != null && this.fragment.verseAdapter.getCount() > firstVisibleItem) {
            this.fragment.cachedReference = ((SearchResult) ((ArrayList) this.fragment.verseAdapter.getItem(firstVisibleItem)).get(0)).getReference();
        }

    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
