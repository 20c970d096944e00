/*
 * Supplies spinner rows that each show a colour swatch beside its name, reading every item as a
 * NamedValue whose value is a colour int. The closed spinner and its dropdown share one row
 * builder, which either creates a RelativeLayout holding swatch and label or refills a recycled
 * one.
 */
package com.obtevio.bible_le.util;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class ColourAdapter extends ArrayAdapter {
	private Context context;

	public ColourAdapter(Context context) {
		super(context, android.R.layout.simple_spinner_item);

		this.context = context;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		// Dropdown rows use the same layout as the selected row.
		return getView(position, convertView, parent);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView label, swatch;
		RelativeLayout rl;

		// Only a RelativeLayout can be recycled, because its children are read back by index: 0 is
		// the swatch and 1 is the label.
		if (convertView == null || !(convertView instanceof RelativeLayout)) {
			rl = new RelativeLayout(context);

			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(32, 32);
			lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			lp.setMargins(5, 5, 10, 5);
			swatch = new TextView(context);
			swatch.setLayoutParams(lp);
			// The swatch needs an id so that the label's RIGHT_OF rule can refer to it.
			swatch.setId(swatch.hashCode());

			lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			lp.addRule(RelativeLayout.RIGHT_OF, swatch.getId());
			lp.addRule(RelativeLayout.CENTER_VERTICAL);
			label = new TextView(context);
			label.setLayoutParams(lp);
			label.setTextSize(18);
			label.setTextColor(Color.BLACK);

			rl.addView(swatch);
			rl.addView(label);
		}
		else {
			rl = (RelativeLayout) convertView;
			label = (TextView) rl.getChildAt(1);
			swatch = (TextView) rl.getChildAt(0);
		}

		label.setText(((NamedValue) getItem(position)).getName());
		swatch.setBackgroundColor(((NamedValue) getItem(position)).getValue());

		return rl;
	}
}
