/*
 * Run through runAndWait by SearchThread, it removes one cross-reference topic from the result
 * adapter and then rewrites the hit-count label, for example "2 topics found".
 */
package com.obtevio.bible_le.book.dictionary;

import android.widget.TextView;

import com.obtevio.bible_le.R;

final class RemoveTopicRunnable implements Runnable {
    private final DictionaryEntry topic;
    private final SearchResultAdapter resultAdapter;
    private SearchThread thread;
    
    RemoveTopicRunnable(SearchThread searchThread, SearchResultAdapter resultAdapter, DictionaryEntry topic) {
        this.thread = searchThread;
        this.resultAdapter = resultAdapter;
        this.topic = topic;
    }
    
    /**
     * @see java.lang.Runnable#run()
     */
    public final void run() {
        // The removal must come before the count is read, so the label reflects the shortened
        // list.
        this.resultAdapter.remove(this.topic);
        ((TextView)this.thread.search.findViewById(R.id.search_hitcount)).setText(new StringBuilder().append(this.resultAdapter.getCount()).append(" topic").append(this.resultAdapter.getCount() > 1 ? "s " : " ").append("found").toString());
    }
}
