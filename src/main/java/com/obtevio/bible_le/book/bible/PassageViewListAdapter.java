/*
 * Serves rows whose items are already View objects. getView returns the stored item for the index
 * unchanged and ignores convertView, so every item added must be a View.
 */
package com.obtevio.bible_le.book.bible;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.obtevio.bible_le.util.BibleUtils;

/* CLASS: PassageViewListAdapter */
final class PassageViewListAdapter extends ArrayAdapter {
    /* (non-Javadoc)
     * @see android.widget.BaseAdapter#getView(int, android.view.View, android.view.ViewGroup)
     */
    @Override
    public final View getView(final int index, final View convertView, final ViewGroup parent) {
        return (View)this.getItem(index);
    }

    private BibleBookView passage;
    
    
    /* CONSTRUCTOR: PassageViewListAdapter() */
    protected PassageViewListAdapter(final BibleBookView passage) {
        super(BibleUtils.getContext(), android.R.layout.simple_list_item_1);
        this.passage = passage;
    }
}
