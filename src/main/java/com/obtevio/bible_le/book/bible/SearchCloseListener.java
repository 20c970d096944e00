/*
 * Closes the search screen on click: it cancels the running search, hides the indeterminate
 * progress indicator, and then finishes the Search activity.
 */
package com.obtevio.bible_le.book.bible;

import android.view.View;

final class SearchCloseListener implements View.OnClickListener {

	private Search search;

	SearchCloseListener(Search search) {
		super();
		this.search = search;
	}

	/**
	 * @see {@link android.view.View.OnClickListener#onClick(View)}
	 */
	public final void onClick(View view) {
		this.search.cancelSearch();
		this.search.setProgressBarIndeterminateVisibility(false);
		this.search.finish();
	}

}
