/*
 * Opens the selected-verses action for the bookmark's verse selection with Notes set to false. The
 * result returns to the bookmark editor under request code 2.
 */
package com.obtevio.bible_le;

import android.content.Intent;
import android.view.View;

final class SelectVersesClickListener
	implements View.OnClickListener {

	private BookmarkEditor editor;

	SelectVersesClickListener(BookmarkEditor editor) {
		this.editor = editor;
	}

	public final void onClick(View v) {
		Intent i = new Intent("com.obtevio.intent.action.SELECTEDVERSES");
		// editor.bookmark must already be set when this is clicked.
		i.putExtra("VerseSelectionId", editor.bookmark.getVerseSelection());
		i.putExtra("Notes", false);
		editor.startActivityForResult(i, 2);
	}
}
