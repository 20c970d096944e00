/*
 * Draws the cells of a reading-plan month grid from DayEntry items, reusing a TextView when the
 * list offers one. A cell with a positive day shows the number. Its colour depends on the entry's
 * kind, on its position against the selected index, and on the owner's month and year compared
 * with the date taken when the adapter was made. Other cells stay blank and transparent. The
 * selected cell is restyled last, so its look overrides all the others.
 */
package com.obtevio.bible_le.book.readingPlan;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.obtevio.bible_le.R;
import com.obtevio.bible_le.util.BibleUtils;

import java.util.Date;

final class CalendarAdapter extends ArrayAdapter<DayEntry>
{
    // The current time & date
    private final Date today = new Date();
    private ReadingPlanBook owner;

    // The currently selected day
    private int selected = -1;

    // Constructor
    public CalendarAdapter(ReadingPlanBook readingPlanBook)
    {
			
        super(BibleUtils.getContext(), android.R.layout.simple_list_item_1);
			owner=readingPlanBook;
    }

    // Sets the currently selected day
    protected final void setSelectedIndex(final int i)
    {
        selected = i;
    }

    // Delivers a day cell in the grid
    @Override
    public final View getView(final int position, final View convertView, final ViewGroup parent)
    {
        final TextView v;
        if ((convertView != null) && (convertView instanceof TextView)) v = (TextView) convertView;
        else
        {
            v = new TextView(BibleUtils.getContext());
            v.setPadding(5, 5, 5, 5);
            v.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
            v.setTextSize(20.0f);
        }

        final DayEntry item = getItem(position);

        if (getItem(position).getDay()>0)
        {
            // Write the day
            v.setText("" + item.getDay());

            // Colour it in
            if (!owner.changingPlan)
            {
                // Checks run in this order: kind 2, kind 1, no kind (negative), position before
                // the selected index, then a month or year earlier than today. While
                // owner.changingPlan is set, every day cell uses the plain colour instead.
                // owner.month and owner.year are compared with Date.getMonth and getYear, so they
                // must use the same zero-based month and years-since-1900 scale.
                if (item.isKindTwo()) v.setTextColor(0xff00aa00);
                else if (item.isKindOne()) v.setTextColor(0xffffa700);
                else if (!item.hasKind()) v.setTextColor(0xff777777);
                else if ((selected >= 0) && (position < selected)) v.setTextColor(0xffff0000);
                else if (((owner.month < today.getMonth()) && (owner.year == today.getYear()) || (owner.year < today.getYear()))) v.setTextColor(0xffff0000);
                else v.setTextColor(0xffffffff);
            }
            else v.setTextColor(0xffffffff);

            v.setBackgroundResource(R.drawable.back_transp);
        }
        else
        {
            // Don't write anything
            v.setText("");

            // Make it transparent
            v.setBackgroundColor(0x00000000);
        }

        // Check if this is the selected day
        if ((selected >= 0) && (position == selected))
        {
            v.setTextColor(0xff000000);
            v.setBackgroundResource(R.drawable.back_selected);
        }

        return v;
    }
}
