package com.obtevio.bible_le.book.commentary;

import android.widget.TextView;

import com.obtevio.bible_le.R;

/**
 * Runnable which removes a comment from the list of comments and updates the
 * header label with the new comment count.
 */
final class RemoveCommentFromListRunnable implements Runnable
{
	private OccurrenceThread owner;
	private final ResultItem comment;
	
	RemoveCommentFromListRunnable(final OccurrenceThread parent, final ResultItem result) {
		
		this.owner = parent;
		this.comment = result;
	}
	
	/**
	 * Remove the sent comment from the list of comments and update the header
	 * comment count.
	 */
	public final void run()
	{
		owner.owner.results.remove(comment);
		TextView label = (TextView) owner.owner.search.findViewById(R.id.search_hitcount);
		// The count is read after the removal. Only counts above 1 take the plural, e.g. "2
		// comments found" but "1 comment found".
		label.setText(owner.owner.results.getCount() + " comment" + (owner.owner.results.getCount() > 1 ? "s " : " ") + "found");
	}
}
