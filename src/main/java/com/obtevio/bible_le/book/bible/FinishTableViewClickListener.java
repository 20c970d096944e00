/*
 * Ends the TableView screen by calling finish on it when the attached view is clicked; the click
 * does nothing else.
 */
package com.obtevio.bible_le.book.bible;

import android.view.View;

// CLASS: FinishTableViewClickListener
final class FinishTableViewClickListener implements View.OnClickListener {
    @Override
    public final void onClick(final View v) {
        this.tableView.finish();
    }

    private TableView tableView;

    FinishTableViewClickListener(final TableView tableView) {
        super();
        this.tableView = tableView;
    }
}
