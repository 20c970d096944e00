package com.obtevio.bible_le.book.bible;

import android.widget.ExpandableListView;

import com.obtevio.bible_le.widget.Panel;

/**
 * Sets up the book list when the panel is opened and passes panel events to the book view.
 */
final class PanelListener implements com.obtevio.bible_le.widget.PanelListener {

    private final ExpandableListView listView;
    private BibleBookView owner;

    /**
     * Creates a new PanelListener instance.
     */
    PanelListener(final BibleBookView owner, final ExpandableListView listView) {

        this.owner = owner;
        this.listView = listView;
    }

    /**
     * (Non Javadoc)
     *
     * @see PanelListener#onPanelOpened(Panel)
     */
    @Override
    public final void onPanelOpened(final Panel panel) {

        // A new BookListAdapter is built on every open, so the list is rebuilt each time the panel
        // appears.
        final BookListAdapter adapter = new BookListAdapter(owner);
        listView.setAdapter(adapter);
        // The owner is told only after the adapter is set.
        owner.onPanelOpened(panel);

    }

    /**
     * (Non Javadoc)
     *
     * @see PanelListener#onPanelClosed(Panel)
     */
    @Override
    public final void onPanelClosed(final Panel panel) {

        // Closing just passes the event on; the adapter stays in place.
        owner.onPanelClosed(panel);

    }

}
