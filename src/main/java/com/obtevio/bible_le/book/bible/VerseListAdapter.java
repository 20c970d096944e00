/*
 * List adapter whose rows depend on the fragment's gridLevel and reader. Each row is a
 * RelativeLayout built on every call, with a back-cursor image on the left, a forward-cursor image
 * on the right, and a text label between them. Row height and text size follow the level and the
 * source's description and headings. Each label gets its own NavigateClickListener carrying its
 * position, so taps are handled there.
 */
package com.obtevio.bible_le.book.bible;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obtevio.bible_le.R;
import com.obtevio.bible_le.book.BibleTextSource;
import com.obtevio.bible_le.util.BibleUtils;

/*package*/ final class VerseListAdapter extends ArrayAdapter {
    final BibleBookView fragment;

    protected VerseListAdapter(BibleBookView fragment) {
        // simple_list_item_1 is only handed to ArrayAdapter; getView is overridden and builds its
        // own rows.
        super(BibleUtils.getContext(), android.R.layout.simple_list_item_1);
        this.fragment = fragment;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        BibleTextSource source = this.fragment.getReader();
        // A new row is built on every call; -1 and -2 are MATCH_PARENT width and WRAP_CONTENT
        // height.
        RelativeLayout layout;
        (layout = new RelativeLayout(BibleUtils.getContext())).setLayoutParams(new AbsListView.LayoutParams(-1, -2));
        TextView label;
        // A recycled Button is reused as the label. Anything else, including null, gets a new
        // styled TextView, and only in that branch is the row height set.
        if(convertView == null || !(convertView instanceof Button)) {
            label = new TextView(BibleUtils.getContext());
            label.setBackgroundResource(R.drawable.button_bg);
            // taller rows where the grid shows longer labels
            if(!"NRSV-CE".equals(source.getDescription())&&(source.hasHeadings() && this.fragment.gridLevel == 2 || ("Ryrie KJV".equals(source.getDescription()) || "DR".equals(source.getDescription())) && this.fragment.gridLevel == 1)) {
                // The height is 60 when the description is not NRSV-CE and either the source has
                // headings at level 2 or is Ryrie KJV or DR at level 1. For example, DR at level 1
                // gets 60, and NRSV-CE always gets 40.
                layout.getLayoutParams().height = 60;
            } else {
                layout.getLayoutParams().height = 40;
            }

            // Gravity 17 is CENTER, colour -1 is opaque white and style 1 is bold; long text is
            // cut with an ellipsis at the end.
            label.setGravity(17);
            label.setTextColor(-1);
            label.setTypeface(label.getTypeface(), 1);
            label.setEllipsize(TextUtils.TruncateAt.END);
        } else {
            label = (TextView)convertView;
        }

        ImageView backImage;
        (backImage = new ImageView(BibleUtils.getContext())).setLayoutParams(new RelativeLayout.LayoutParams(-2, -1));
        ((RelativeLayout.LayoutParams)backImage.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        // The id comes from hashCode so the label's RIGHT_OF and LEFT_OF rules below can refer to
        // each image.
        backImage.setId(backImage.hashCode());
        backImage.setScaleType(ImageView.ScaleType.FIT_XY);
        backImage.setImageResource(R.drawable.cursor_back);
        ImageView forwardImage;
        (forwardImage = new ImageView(BibleUtils.getContext())).setLayoutParams(new RelativeLayout.LayoutParams(-2, -1));
        ((RelativeLayout.LayoutParams)forwardImage.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        forwardImage.setId(forwardImage.hashCode());
        forwardImage.setScaleType(ImageView.ScaleType.FIT_XY);
        forwardImage.setImageResource(R.drawable.cursor_forward);
        // The images are added before the label, which is positioned relative to them.
        layout.addView(backImage);
        layout.addView(forwardImage);
        layout.addView(label);
        label.setLayoutParams(new RelativeLayout.LayoutParams(-2, -1));
        ((RelativeLayout.LayoutParams)label.getLayoutParams()).addRule(RelativeLayout.RIGHT_OF, backImage.getId());
        ((RelativeLayout.LayoutParams)label.getLayoutParams()).addRule(RelativeLayout.LEFT_OF, forwardImage.getId());
        label.setText((CharSequence) this.getItem(position));
        // Levels 2 and up use text size 15 when the source has no headings or is NRSV-CE.
        if(this.fragment.gridLevel >= 2 && (!source.hasHeadings() || "NRSV-CE".equals(source.getDescription()))) {
            label.setTextSize(15.0F);
        }

        // A new listener per row carries the position, so each tap is resolved against this
        // adapter's item at that index.
        label.setOnClickListener(new NavigateClickListener(this, position));
        return layout;
    }
}
