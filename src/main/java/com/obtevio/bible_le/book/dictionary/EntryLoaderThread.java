/*
 * Runs on its own thread to show the first result of a dictionary lookup. It replaces the topic
 * list's contents with the text after the first space, sets the panel title from the second and
 * third space-separated words, and stores a last-entry label on the Browser context. It counts the
 * load unless the controller is pending, then posts ShowPanelTask to uiHandler2.
 */
package com.obtevio.bible_le.book.dictionary;

import android.text.SpannableString;

import com.obtevio.bible_le.Browser;
import com.obtevio.bible_le.book.bible.SearchResult;
import com.obtevio.bible_le.util.BibleUtils;

/**
 * Shows a loaded dictionary entry in the topic list and updates the topic title bar.
 */
final class EntryLoaderThread extends Thread {
    final VerseLoaderThread entryView;
    private final SearchResult[] verses;
    private String text;
    private int splitIndex;
    
    EntryLoaderThread(VerseLoaderThread entryView, SearchResult[] verses) {
        super();
        this.entryView = entryView;
        this.verses = verses; 
    }

    public final void run() {
        this.text = (this.verses[0].getText().toString()).trim();
        this.splitIndex = this.text.indexOf(' ');
        
        TopicAdapter adapter = (TopicAdapter)this.entryView.controller.topicList.getAdapter();
        adapter.clear();
        adapter.add(new SpannableString(this.text.substring(this.splitIndex)));
        
        // The text must have at least three space-separated parts; for example "5 Grace Abounding
        // to all" gives the title "Grace Abounding" and the list row " Grace Abounding to all".
        String[] parts = this.text.split(" ");
        this.entryView.controller.panelTitle.setText(parts[1] + " " + parts[2]);
        
        ((Browser)BibleUtils.getContext()).setLastEntryLabel(this.entryView.controller.getReader().getTitle() + " " + this.entryView.controller.panelTitle.getText().toString());
        
        if (!this.entryView.controller.pending) {
            this.entryView.controller.sessionCount++;
        }
    
        this.entryView.controller.uiHandler2.post(new ShowPanelTask(this));
    }
}
