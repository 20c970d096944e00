/*
 * Supplies a TextView for each topic row of a list and shows the item's name, using background and
 * text colours read from the default shared preferences.
 */
package com.obtevio.bible_le.book.dictionary;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filterable;
import android.widget.TextView;

import com.obtevio.bible_le.util.BibleUtils;

final class DictionaryEntryAdapter extends ArrayAdapter
    implements Filterable
{
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
    private DictionaryPage dictionaryPage;

    protected DictionaryEntryAdapter(DictionaryPage dictionaryPage)
    {
        // getView never inflates the layout resource passed here, because it builds or reuses its
        // own TextView.
        super(BibleUtils.getContext(), 0x1090003);
        this.dictionaryPage = dictionaryPage;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        TextView textView;
        // A reused TextView keeps the padding, size and colours from when it was created, so a
        // later preference change shows only in new rows.
        if(view != null && (view instanceof TextView))
        {
            textView = (TextView)view;
        } else
        {
            textView = new TextView(BibleUtils.getContext());
            textView.setPadding(5, 6, 5, 6);
            textView.setTextSize(21F);
            textView.setBackgroundColor(prefs.getInt("Background", Color.BLACK));
            textView.setTextColor(prefs.getInt("Colour", Color.WHITE));
        }
        // Every item must be a TopicItem, or this cast fails.
        TopicItem topicitem = (TopicItem)getItem(i);
        String s = topicitem.getName();
        textView.setText(s);
        return textView;
    }
}
