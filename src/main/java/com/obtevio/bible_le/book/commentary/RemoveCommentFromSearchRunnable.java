package com.obtevio.bible_le.book.commentary;

import android.widget.TextView;

import com.obtevio.bible_le.R;

/**
 * Runnable to remove the comment from a search result and to update the header
 * with the new comment count.
 */
final class RemoveCommentFromSearchRunnable implements Runnable
{
	private OccurrenceThread owner;
	private final ResultItem comment;
	
	RemoveCommentFromSearchRunnable(final OccurrenceThread parent, final ResultItem item) {
		
		this.owner = parent;
		this.comment = item;
	}
	
	/**
	 * Remove the sent comment from the displayed list and update the comment
	 * count displayed in the list header.
	 */
	public final void run()
	{
		owner.owner.results.remove(comment);
		TextView label = (TextView) owner.owner.search.findViewById(R.id.search_hitcount);
		// The header is rebuilt from the count after removal. A count of 0 or 1 gets the singular
		// form, e.g. "0 comment found".
		label.setText(owner.owner.results.getCount() + " comment" + (owner.owner.results.getCount() > 1 ? "s " : " ") + "found");
	}
}
