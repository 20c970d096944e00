/*
 * Supplies the rows of the verse picker in AddVerse. Each row is a RelativeLayout that holds a
 * left arrow image, a right arrow image and a centred button showing the item text. The row height
 * depends on AddVerse's mode and on the current reader. Each button gets a VerseStepListener bound
 * to its position, so tapping a row hands that position back to AddVerse through this adapter.
 */
package com.obtevio.bible_le.book.bible;

import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;

import com.obtevio.bible_le.R;
import com.obtevio.bible_le.util.BibleUtils;

// CLASS: AddVerseAdapter
final class AddVerseAdapter extends ArrayAdapter {
	/**
	 * Picker whose mode field and bookHolder decide the row height; it is reached through this
	 * adapter by each VerseStepListener.
	 */
	final AddVerse addVerse;
	
	protected AddVerseAdapter(final AddVerse addVerse) {
		// The simple_list_item_1 layout only satisfies the ArrayAdapter constructor; getView
		// builds its own rows instead of inflating it.
		super(BibleUtils.getContext(), android.R.layout.simple_list_item_1);
		this.addVerse = addVerse;
	}
	
	@Override
	public final View getView(final int pos, View v, final ViewGroup parent) {
		RelativeLayout rl;
		Button b;
		if (v != null && v instanceof Button) {
			rl = (RelativeLayout)v;			
			b = (Button)rl.getChildAt(1);
		} else {
			// Builds a fresh row. Each image takes its hash code as its id so that the button's
			// RIGHT_OF and LEFT_OF rules can refer to it.
			rl = new RelativeLayout(BibleUtils.getContext());
			rl.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			final ImageView minusIcon = new ImageView(BibleUtils.getContext());
			minusIcon.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT));
			((RelativeLayout.LayoutParams)minusIcon.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			minusIcon.setScaleType(ScaleType.FIT_XY);
			minusIcon.setImageResource(R.drawable.button_lt);
			minusIcon.setId(minusIcon.hashCode());
			final ImageView plusIcon = new ImageView(BibleUtils.getContext());
			plusIcon.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT));
			((RelativeLayout.LayoutParams)plusIcon.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			plusIcon.setScaleType(ScaleType.FIT_XY);
			plusIcon.setImageResource(R.drawable.button_rt);
			plusIcon.setId(plusIcon.hashCode());
			b = new Button(BibleUtils.getContext());
			b.setBackgroundResource(R.drawable.button_bg);
			// Rows are 75 pixels tall in two cases: mode is 2 and the reader has headings, or mode
			// is 1 and the reader's description is DR. All other rows are 40 pixels.
			if ((this.addVerse.bookHolder.getReader().hasHeadings() && this.addVerse.mode == 2) || ("DR".equals(this.addVerse.bookHolder.getReader().getDescription()) && this.addVerse.mode == 1)) {
				rl.getLayoutParams().height = 75;				
			} else {				
				rl.getLayoutParams().height = 40;				
			}
			b.setGravity(Gravity.CENTER);
			b.setTextColor(0xFFFFFFFF);
			b.setTypeface(b.getTypeface(), Typeface.BOLD);	
			b.setTextSize(14.0f);
			rl.addView(minusIcon);
			rl.addView(plusIcon);
			// The button is added last, and its rules are set after both images have ids, so it
			// stretches between the two arrows.
			rl.addView(b);
			b.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT));
			((RelativeLayout.LayoutParams)b.getLayoutParams()).addRule(RelativeLayout.RIGHT_OF, minusIcon.getId());
			((RelativeLayout.LayoutParams)b.getLayoutParams()).addRule(RelativeLayout.LEFT_OF, plusIcon.getId());
		}				
		// Text and listener are set on every call, so the row always shows the item and position
		// it is drawn for.
		b.setText((CharSequence)this.getItem(pos));
		b.setOnClickListener(new VerseStepListener(this, pos));
		return rl;
	}
}
