package com.obtevio.bible_le;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;

import com.obtevio.bible_le.entity.Session;

/**
 * When a session is clicked from the picker list, this listener is called. It looks up
 * the associated session record, and starts the editor with that record.
 */
final class SessionItemClickListener implements OnChildClickListener {
	/**
	 * Constructor
	 * 
	 * @param activity the parent that shows the session picker list
	 */
	SessionItemClickListener(SessionPicker activity) {
		picker = activity;
	}

	/* (non-Javadoc)
	 * @see android.widget.ExpandableListView.OnChildClickListener#onChildClick(android.widget.
	 * ExpandableListView, android.view.View, int, int, long)
	 */
	public final boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
			int childPosition, long id) {
		// The group and child positions are relative to their group, so they are packed and
		// converted to a flat index before the item lookup.
		final long pos = ExpandableListView.getPackedPositionForChild(groupPosition, childPosition);
		final int flat = parent.getFlatListPosition(pos);
		// The item at that flat index must be a Session, or this cast fails.
		final Session session = (Session) picker.sessionList.getItemAtPosition(flat);
		final Intent intent = new Intent("com.obtevio.intent.action.EDITSESSION");
		intent.putExtra("SessionId", session.getId());
		picker.startActivityForResult(intent, 0);
		// Returning false reports the click as not handled to the list view.
		return false;
	}

	/** the parent that shows the session picker list */
	private SessionPicker picker;
}
