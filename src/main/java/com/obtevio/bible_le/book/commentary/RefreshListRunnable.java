/*
 * A Runnable that makes the search screen's result ListView redraw all of its rows by calling
 * invalidateViews.
 */
package com.obtevio.bible_le.book.commentary;

import android.widget.ListView;

import com.obtevio.bible_le.R;

final class RefreshListRunnable implements Runnable {
	private ProgressPollThread fragment;
	RefreshListRunnable(ProgressPollThread fragment) { this.fragment = fragment; }
	@Override
	public final void run() { ((ListView) this.fragment.search.findViewById(R.id.search_result)).invalidateViews(); }
}
