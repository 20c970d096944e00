package com.obtevio.bible_le.book.commentary;

import android.widget.TextView;

import com.obtevio.bible_le.R;

/**
 * Runnable which removes the comment from the list view adapter and updates the
 * header label with the new count.
 */
final class RemoveCommentFromAdapterRunnable implements Runnable
{
	private ResultFilterThread owner;
	private final CommentaryResultAdapter adapter;
	private final ResultItem comment;
	
	RemoveCommentFromAdapterRunnable(final ResultFilterThread parent, final CommentaryResultAdapter adpt, final ResultItem item) {
		
		this.owner = parent;
		this.adapter = adpt;
		this.comment = item;
	}
	
	/**
	 * Remove the comment and update the header.
	 */
	public final void run()
	{
		adapter.remove(comment);
		TextView label = (TextView) owner.search.findViewById(R.id.search_hitcount);
		// The count is read after the removal. Only counts above 1 take the plural, e.g. 2 gives
		// "2 comments found".
		label.setText(adapter.getCount() + " comment" + (adapter.getCount() > 1 ? "s " : " ") + "found");
	}
}
