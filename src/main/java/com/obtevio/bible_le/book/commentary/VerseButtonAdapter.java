/*
 * Shows each item as a navigation row: a left arrow image, a right arrow image, and a bold white
 * centred label between them. The row height depends on the host book's description, whether it
 * has headings, the host mode and the current reference's book. Every call attaches a new
 * ChapterSelectClickListener to the label, carrying this adapter and the row position.
 */
package com.obtevio.bible_le.book.commentary;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obtevio.bible_le.R;
import com.obtevio.bible_le.util.BibleUtils;

/**
 * Renders the navigation buttons with left and right arrows
 */
final class VerseButtonAdapter extends ArrayAdapter {
    final CommentaryView host;

    protected VerseButtonAdapter(CommentaryView host) {
        super(BibleUtils.getContext(), android.R.layout.simple_list_item_1);
        this.host = host;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        RelativeLayout container;
        TextView textView;

        if(convertView != null && convertView instanceof Button) {
            container = (RelativeLayout)convertView;
            textView = (TextView)container.getChildAt(1);
        } else {
            // Create a relative layout; left & right images for navigation, and text field in the middle
            container = new RelativeLayout(BibleUtils.getContext());
            container.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

            // Create the left arrow
            ImageView leftArrow = new ImageView(BibleUtils.getContext());
            leftArrow.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT));
            ((RelativeLayout.LayoutParams)leftArrow.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            leftArrow.setScaleType(ImageView.ScaleType.FIT_XY);
            leftArrow.setImageResource(R.drawable.button_lt);
            // The relative rules on the label refer to the arrows by id, so each arrow needs an id
            // before those rules are added.
            leftArrow.setId(leftArrow.hashCode());

            // Create the right arrow
            ImageView rightArrow = new ImageView(BibleUtils.getContext());
            rightArrow.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT));
            ((RelativeLayout.LayoutParams)rightArrow.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            rightArrow.setScaleType(ImageView.ScaleType.FIT_XY);
            rightArrow.setImageResource(R.drawable.button_rt);
            rightArrow.setId(rightArrow.hashCode());

            // Create the text box
            textView = new TextView(BibleUtils.getContext());
            textView.setBackgroundResource(R.drawable.button_bg);
            // Heights are in pixels. The 80 cases are tested first, so the 112 case is reached
            // only when none of them hold. Example: a CCE book in mode 2 with headings gets 80.
            if ((host.getBook().hasHeadings() &&
                    host.mode == 2) ||
                    ("DR".equals(host.getBook().getDescription())
                    && host.mode == 1)
                    ||
                    ("WSGNT".equals(host.getBook().getDescription())
                            && host.mode == 1
                            && host.getReference().getBook() == 3)) {
                // Double height
                container.getLayoutParams().height = 80;
            } else if ("CCE".equals(host.getBook().getDescription())
                    && host.mode == 1
                    && host.getReference().getBook() == 3) {
                // Tallest height
                container.getLayoutParams().height = 112;
            } else {
                // Standard height
                container.getLayoutParams().height = 40;
            }
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(Color.WHITE);
            textView.setTypeface(textView.getTypeface(), Typeface.BOLD);

            // Connect components
            container.addView(leftArrow);
            container.addView(rightArrow);
            container.addView(textView);
            // RIGHT_OF and LEFT_OF hold the label between the two arrows; its text is centred
            // within that span.
            textView.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT));
            ((RelativeLayout.LayoutParams)textView.getLayoutParams()).addRule(RelativeLayout.RIGHT_OF, leftArrow.getId());
            ((RelativeLayout.LayoutParams)textView.getLayoutParams()).addRule(RelativeLayout.LEFT_OF, rightArrow.getId());
        }
        // Items must be CharSequences, because getItem is cast directly.
        textView.setText((CharSequence)getItem(position));
        textView.setOnClickListener(new ChapterSelectClickListener(this, position));

        return container;
    }
}
