/*
 * Opens the bookmark-subject edit action for the subject in this group of the bookmark picker. The
 * result returns to the picker under request code 0.
 */
package com.obtevio.bible_le;

import android.content.Intent;
import android.view.View;

import com.obtevio.bible_le.entity.Subject;

final class SubjectEditClickListener
	implements View.OnClickListener {
	
	private final int groupPosition;
	private BookmarkPickerAdapter owner;
	
	SubjectEditClickListener(BookmarkPickerAdapter owner, int groupPosition) {
		this.owner = owner;
		this.groupPosition = groupPosition;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public final void onClick(View v) {
		Intent i = new Intent("com.obtevio.intent.action.EDITBOOKMARKSUBJECT");
		// groups must hold a Subject at groupPosition, and only its id is passed so the receiving
		// activity can look it up.
		i.putExtra("SubjectId", ((Subject)owner.groups.get(groupPosition)).getId());
		
		owner.picker.startActivityForResult(i, 0);
		
	}
}
