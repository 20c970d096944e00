/*
 * Renders each parallel-view item, an Object[] whose element 0 is the passage Spannable and
 * element 1 a Boolean flag, as text styled with ParallelView's colours and font size. A passage
 * over 4000 characters is split by ParallelView.splitText into a vertical stack of TextViews. A
 * shorter one is joined back into a single TextView that has clickable links and a font loaded
 * from assets.
 */
package com.obtevio.bible_le.book.bible;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

final class ParallelViewAdapter extends ArrayAdapter<Object[]> {

	private ParallelView parallelView;

	protected ParallelViewAdapter(ParallelView parallelView2) {
		super(parallelView2, android.R.layout.simple_list_item_1);
		this.parallelView = parallelView2;
	}

	/**
	 * @see {@link ArrayAdapter#getView(int, View, ViewGroup)}
	 */
	public final View getView(int position, View convertView, ViewGroup parent) {
		TextView passageDisplay;
		
		// A passage of 4500 characters takes this branch, and one of 3000 takes the single-view
		// branch below.
		if(((Spannable) this.getItem(position)[0]).length() > 4000) {
			// split long content across several TextViews
			LinearLayout firstVersion = new LinearLayout(parallelView);
			firstVersion.setOrientation(LinearLayout.VERTICAL);
			Spannable[] formattedContents = ParallelView.splitText((Spannable) this.getItem(position)[0]);
			// These stacked pieces get no movement method, no link colour and no custom typeface.
			for(int s=0; s<formattedContents.length; s++) {
				passageDisplay = new TextView(parallelView);
				passageDisplay.setTextColor(parallelView.textColour);
				passageDisplay.setBackgroundColor(parallelView.backgroundColour);
				passageDisplay.setTextSize(parallelView.fontSize);
				passageDisplay.setText(formattedContents[s]);
				firstVersion.addView(passageDisplay);
			}
			
			return firstVersion;
		}
		else {
			passageDisplay = new TextView(parallelView);
			passageDisplay.setTextColor(parallelView.textColour);
			passageDisplay.setBackgroundColor(parallelView.backgroundColour);
			passageDisplay.setTextSize(parallelView.fontSize);
			passageDisplay.setMovementMethod(new LinkMovementMethod());
			passageDisplay.setLinkTextColor(parallelView.linkColour);
			
			Spannable[] formattedContents = ParallelView.splitText((Spannable) this.getItem(position)[0]);
			SpannableStringBuilder passageText = new SpannableStringBuilder();
			// Each part is followed by a newline, and the delete below removes the final one, so
			// the parts "a" and "b" become "a\nb".
			for(int s=0; s<formattedContents.length; s++) {
				passageText.append(formattedContents[s]);
				passageText.append("\n");
			}
			passageText.delete(passageText.length()-1, passageText.length());
			passageDisplay.setText(passageText);
			
			// A true flag selects Cardo99s.ttf with right alignment. Otherwise, text containing
			// "NRSV-CE" gets Cardo99s.ttf, and all other text gets FreeSans.ttf. The typeface is
			// loaded from assets on every call.
			if(((Boolean) this.getItem(position)[1]).booleanValue()) {
				passageDisplay.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "Cardo99s.ttf"));
				passageDisplay.setGravity(Gravity.RIGHT);
				return passageDisplay;
			}
			else if(passageDisplay.getText().toString().indexOf("NRSV-CE") >= 0) {
				passageDisplay.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "Cardo99s.ttf"));
				return passageDisplay;
			}
			else {
				passageDisplay.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "FreeSans.ttf"));
				return passageDisplay;
			}
		}
	}
	
}
