/*
 * Click handler that closes its PlanEditor activity after setting the activity result to
 * RESULT_OK.
 */
package com.obtevio.bible_le.book.readingPlan;

import android.app.Activity;
import android.view.View;

final class FinishOkListener implements
		View.OnClickListener {
	private PlanEditor owner;

	FinishOkListener(PlanEditor owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		owner.setResult(Activity.RESULT_OK);
		owner.finish();
	}
}
