package com.obtevio.bible_le.book.commentary;

import android.widget.ExpandableListView;

import com.obtevio.bible_le.widget.Panel;
import com.obtevio.bible_le.widget.PanelListener;

/**
 * Listener that sets a new {@link ResourceListAdapter} on the list when the panel opens
 * and forwards panel events to the target.
 *
 */
final class ExpandableAdapterListener implements PanelListener {
    
    private final ExpandableListView listView;
    
    /**
     * The target to adapt events to.
     */
    private CommentaryView target;
    
    ExpandableAdapterListener(CommentaryView target, ExpandableListView listView)
    {
        this.target = target;
        this.listView = listView;
    }

    @Override
    public final void onPanelOpened(Panel panel)
    {
        // A new adapter is built from the target on every open, so the list reflects the target's
        // state at open time, not at the last open.
        ResourceListAdapter adapter = new ResourceListAdapter(target);
        listView.setAdapter(adapter);        
        // The adapter is set before the target is told, so the target's handler already sees the
        // new list contents.
        target.onPanelOpened(panel);
    }

    @Override
    public final void onPanelClosed(Panel panel)
    {
        target.onPanelClosed(panel);
    }    
    
}
