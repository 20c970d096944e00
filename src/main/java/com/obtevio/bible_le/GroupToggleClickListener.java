/*
 * Toggles one group of the bookmark picker's expandable list. A click collapses the group at the
 * stored position if it is expanded, and expands it otherwise.
 */
package com.obtevio.bible_le;

import android.view.View;

final class GroupToggleClickListener
	implements View.OnClickListener {

	private final int groupPosition;
	private BookmarkPickerAdapter owner;
	
	GroupToggleClickListener(BookmarkPickerAdapter owner, int groupPosition) {
		this.owner = owner;
		this.groupPosition = groupPosition;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public final void onClick(View v) {
		if(owner.picker.listView.isGroupExpanded(groupPosition)) {
			owner.picker.listView.collapseGroup(groupPosition);
		} else {
			owner.picker.listView.expandGroup(groupPosition);
		}
	}
}
