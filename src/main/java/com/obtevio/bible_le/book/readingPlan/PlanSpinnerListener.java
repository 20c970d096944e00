/*
 * Spinner selection handler that shows or hides four dependent views according to the selected
 * position. Position 0 hides all four, position 1 shows only lt and rt, and position 2 or higher
 * shows all four. Hidden views use INVISIBLE, so they keep their place in the layout. Clearing the
 * selection leaves the views as they are.
 */
package com.obtevio.bible_le.book.readingPlan;

import android.view.View;
import android.widget.AdapterView;

final class PlanSpinnerListener implements
		AdapterView.OnItemSelectedListener {
	private PlanEditor owner;
	private final View lt;
	private final View lb;
	private final View rt;
	private final View rb;

	PlanSpinnerListener(
	    PlanEditor owner,
	    View lt,
	    View lb,
	    View rt,
	    View rb) {
		this.owner = owner;
		this.lt = lt;
		this.lb = lb;
		this.rt = rt;
		this.rb = rb;
	}

	/*
	 * Show or hide the dependent views according to the selected position
	 */
	@Override
	public final void onItemSelected(AdapterView parent,
	    View v, int position, long id) {
		lt.setVisibility(position > 0 ? View.VISIBLE
		    : View.INVISIBLE);
		lb.setVisibility(position > 1 ? View.VISIBLE
		    : View.INVISIBLE);
		rt.setVisibility(position > 0 ? View.VISIBLE
		    : View.INVISIBLE);
		rb.setVisibility(position > 1 ? View.VISIBLE
		    : View.INVISIBLE);
	}

	@Override
	public final void onNothingSelected(AdapterView parent) {}
}
