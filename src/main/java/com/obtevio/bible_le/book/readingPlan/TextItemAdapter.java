/*
 * ArrayAdapter of strings that shows each item centred in a small TextView with white text on
 * black, reusing any TextView the list passes back in.
 */
package com.obtevio.bible_le.book.readingPlan;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.obtevio.bible_le.util.BibleUtils;

/** Creates text items */

final class TextItemAdapter extends ArrayAdapter<String>
{
    // The main activity
    private ReadingPlanBook host;

    protected TextItemAdapter(ReadingPlanBook readingPlanBook)
    {
        super(BibleUtils.getContext(), android.R.layout.simple_list_item_1);
        host=readingPlanBook;
    }

    @Override
    public final View getView(final int position, View view, final ViewGroup viewGroup)
    {
        final TextView v;
        // Style is applied only when a view is created. A recycled TextView keeps its style and
        // only gets new text below.
        if ((view != null) && (view instanceof TextView)) v = (TextView) view;
        else
        {
            v = new TextView(BibleUtils.getContext());
            v.setBackgroundColor(Color.BLACK);
            v.setTextColor(Color.WHITE);
            v.setTextSize(14.0F);
						v.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
						v.setPadding(1, 0, 1, 0);
        }
        v.setText(getItem(position));
        return v;
    }
}
