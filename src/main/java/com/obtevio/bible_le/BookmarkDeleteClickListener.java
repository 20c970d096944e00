/*
 * Asks for confirmation before a bookmark is deleted. The dialog's confirm action is a
 * BookmarkDeleteConfirmListener, which reaches the editor through this listener's package-visible
 * editor field.
 */
package com.obtevio.bible_le;

import android.view.View;

import com.obtevio.bible_le.util.ConfirmDialog;

final class BookmarkDeleteClickListener
	implements View.OnClickListener {
	
	final BookmarkEditor editor;

	BookmarkDeleteClickListener(BookmarkEditor editor) {
		this.editor = editor;
	}

	public final void onClick(View v) {
		ConfirmDialog dialog = new ConfirmDialog(editor, "Delete this bookmark?", new BookmarkDeleteConfirmListener(BookmarkDeleteClickListener.this), null);
		dialog.show();
	}
}
