/*
 * Builds a new TextView for each row of a TopicView list and never reuses one. Each row is styled
 * with that view's text colour, background colour, font size and, when set, typeface.
 */
package com.obtevio.bible_le.book.dictionary;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

final class TopicListAdapter extends ArrayAdapter
{
    private TopicView topicView;

    protected TopicListAdapter(TopicView topicview)
    {
        super(topicview, 0x1090003);
        topicView = topicview;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        TextView textview = new TextView(topicView);
        textview.setTextColor(topicView.textColour);
        textview.setBackgroundColor(topicView.backgroundColour);
        textview.setTextSize(topicView.fontSize);
        // Each item is cast to CharSequence, so items must be text.
        textview.setText((CharSequence)getItem(i));
        if(topicView.typeface != null)
            textview.setTypeface(topicView.typeface);
        return textview;
    }
}
