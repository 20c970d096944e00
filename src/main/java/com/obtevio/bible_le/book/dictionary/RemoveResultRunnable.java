/*
 * Removes one DictionaryEntry from the loader's result adapter, then rewrites the hit-count label
 * from the new count; for example a count of 1 reads "1 topic found" and a count of 3 reads "3
 * topics found".
 */
package com.obtevio.bible_le.book.dictionary;

import android.widget.TextView;

import com.obtevio.bible_le.R;

final class RemoveResultRunnable implements Runnable {
    private final DictionaryEntry topic;
    private ResultTextLoaderThread loader;
    
    RemoveResultRunnable(ResultTextLoaderThread loader,DictionaryEntry topic) {
        this.loader = loader;
        this.topic = topic;
    }
    
    /**
     * @see java.lang.Runnable#run()
     */
    public final void run() {
        this.loader.searchHandler.results.remove(this.topic);
        ((TextView)this.loader.searchHandler.searchActivity.findViewById(R.id.search_hitcount)).setText(new StringBuilder().append(this.loader.searchHandler.results.getCount()).append(" topic").append(this.loader.searchHandler.results.getCount() > 1 ? "s " : " ").append("found").toString());
    }
}
