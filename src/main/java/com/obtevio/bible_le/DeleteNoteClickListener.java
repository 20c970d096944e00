package com.obtevio.bible_le;

import android.view.View;
import android.view.View.OnClickListener;

import com.obtevio.bible_le.util.ConfirmDialog;

/**
 * Start the Delete Note confirmation dialog box when the Delete Note button is clicked.
 */
final class DeleteNoteClickListener implements OnClickListener {
	/**
	 * Constructor
	 * 
	 * @param activity the activity for the connected button
	 */
	DeleteNoteClickListener(NoteEditor activity) {
		this.editor = activity;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	public final void onClick(View v) {
		// Nothing is deleted here. NoteDeleteClickListener is given this listener and acts only
		// when the user confirms. The prompt is a literal string, not a resource.
		final ConfirmDialog dialog = new ConfirmDialog(editor, "Are you sure you want to delete this note?",
				new NoteDeleteClickListener(this), null, (byte) 0);
		dialog.show();
	}

	/** the activity for the connected button */
	final NoteEditor editor;
}
