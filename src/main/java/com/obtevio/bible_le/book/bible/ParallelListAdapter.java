/*
 * Lists catalogue entries as checkable rows in ParallelView. Each row's check state comes from its
 * Parallel_<name> preference, which defaults to checked. The entry named like the current book's
 * reader description is always checked and shown disabled.
 */
package com.obtevio.bible_le.book.bible;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.obtevio.bible_le.BookManager;
import com.obtevio.bible_le.book.CatalogueEntry;

/* CLASS: ParallelListAdapter */
final class ParallelListAdapter extends ArrayAdapter {
    /* (non-Javadoc)
     * @see android.widget.BaseAdapter#getView(int, android.view.View, android.view.ViewGroup)
     */
    @Override
    public final View getView(final int position, final View convertView, final ViewGroup parent) {
        // The base adapter inflates simple_list_item_multiple_choice; text, colour, size and
        // background are then set here for each row.
        final TextView tv = (TextView)super.getView(position, convertView, parent);
        // Wrap text rather than scrolling
        tv.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        final CatalogueEntry book = (CatalogueEntry)ParallelListAdapter.this.getItem(position);
        tv.setText(book.getTitle());
        tv.setTextColor(0xFFFFFFFF);
        tv.setTextSize(18.0f);
        tv.setBackgroundColor(Color.TRANSPARENT);
        // An entry with no stored preference counts as checked.
        boolean check = ParallelListAdapter.this.preferences.getBoolean("Parallel_" + book.getName(), true);
        if (BookManager.getInstance().getCurrentBook().getReader().getDescription().equals(book.getName())) {
            check = true;
            tv.setEnabled(false);
        } else {
            tv.setEnabled(true);
        }
        // The check state is kept on ParallelView's list view rather than on the row, so it is set
        // for each position as that position is drawn.
        ParallelListAdapter.this.parallelView.listView.setItemChecked(position, check);
        return tv;
    }

    private final SharedPreferences preferences;
    private ParallelView parallelView;

    /* CONSTRUCTOR: ParallelListAdapter() */
    protected ParallelListAdapter(final ParallelView c) {
        super(c, android.R.layout.simple_list_item_multiple_choice);
        this.parallelView = c;
        // Default shared preferences are read once here and consulted for every row.
        this.preferences = PreferenceManager.getDefaultSharedPreferences(c);
    }
}
