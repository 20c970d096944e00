/*
 * Enlarges the table layout's text by calling TableView.resizeText with a step of +1.0 on each
 * click; ZoomOutClickListener does the same with -1.0.
 */
package com.obtevio.bible_le.book.bible;

import android.view.View;
import android.widget.TableLayout;

// CLASS: ZoomInClickListener
final class ZoomInClickListener implements View.OnClickListener {
	@Override
	public final void onClick(final View v) {
		this.tableView.resizeText(this.tableLayout, 1.0f);
	}
	
	private final TableLayout tableLayout;
	private TableView tableView;
	
	ZoomInClickListener(final TableView tableView, final TableLayout tl) {
		super();
		this.tableView = tableView;
		this.tableLayout = tl;
	}
}
