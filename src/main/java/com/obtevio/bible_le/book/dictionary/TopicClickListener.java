package com.obtevio.bible_le.book.dictionary;

import android.view.View;
import android.widget.AdapterView;

import com.obtevio.bible_le.widget.Panel;

/**
 * Opens the passage of a tapped topic, closes the drawer and clears the selected topic.
 */
final class TopicClickListener implements AdapterView.OnItemClickListener {
    /** Parent object */
    private DictionaryPage host;
    /** The drawer to close */
    private final Panel panel;
    /** The DictionaryEntryAdapter */
    private final DictionaryEntryAdapter adapter;

    /**
     * Creates the listener.
     * 
     * @param host the page that owns this listener
     * @param adapter an adapter with entries to select from
     * @param panel the drawer that closes when an item is selected
     */
    TopicClickListener(DictionaryPage host, DictionaryEntryAdapter adapter, Panel panel) {
        this.host = host;
        this.adapter = adapter;
        this.panel = panel;
    }

    /**
     * {@inheritDoc}
     */
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // Navigate to the reference of the selected topic if it has one.
        TopicItem item = (TopicItem) this.adapter.getItem(position);
        // Items with id 0, such as the no-entries placeholder, are ignored. The drawer stays open
        // and the topic stays selected.
        if (item.getId() > 0) {
            PassageReference reference = new PassageReference(item.getId());
            this.host.navigateTo(reference);

            // Close the drawer.
            panel.setOpen(false);
            // Clear the selected topic.
            this.host.topicId = null;
        }
    }
}
