/*
 * Turns each PlanButtonItem into a new transparent Button with its icon above its text and a
 * PlanButtonClickListener bound to this adapter and the item. The listener reads owner and anchor
 * through this adapter, so both fields are set in the constructor before any click.
 */
package com.obtevio.bible_le.book.readingPlan;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;

import com.obtevio.bible_le.util.BibleUtils;

/** Creates buttons */

final class PlanButtonAdapter extends ArrayAdapter<PlanButtonItem>
{
    final View anchor;
    // The main activity
    final ReadingPlanBook owner;

    public PlanButtonAdapter(ReadingPlanBook readingPlanBook, View layout)
    {
        super(BibleUtils.getContext(), android.R.layout.simple_list_item_1);
				owner=readingPlanBook;
        anchor = layout;
    }

    @Override
    public final View getView(final int position, View container, final ViewGroup group)
    {
        final PlanButtonItem item = getItem(position);
        final Button view = new Button(BibleUtils.getContext());
        view.setPadding(5, 10, 5, 0);
        view.setBackgroundColor(0x00000000);

        final Drawable drawable = BibleUtils.getContext().getResources().getDrawable(item.getIconId());
        // setCompoundDrawables draws nothing unless the drawable has bounds, so the icon is fixed
        // here at 36 by 36 pixels.
        drawable.setBounds(0, 0, 36, 36);
        view.setCompoundDrawables(null, drawable, null, null);

        view.setTextColor(0xffffffff);
        view.setTextSize(12.0f);
        view.setText(item.getTextId());
        view.setOnClickListener(new PlanButtonClickListener(this, item));
        return view;
    }
}
