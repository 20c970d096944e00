/*
 * Closes the bookmark editor without saving anything when cancel is clicked.
 */
package com.obtevio.bible_le;

import android.view.View;

final class CancelClickListener
	implements View.OnClickListener {
	
	private BookmarkEditor editor;

	CancelClickListener(BookmarkEditor editor) {
		this.editor = editor;
	}

	public final void onClick(View v) {
		editor.finish();
	}
}
