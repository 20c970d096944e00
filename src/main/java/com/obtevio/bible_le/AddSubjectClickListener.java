/*
 * Launches the EDITBOOKMARKSUBJECT action with an empty default name and no subject id, so the
 * result reaches the bookmark editor under request code 1.
 */
package com.obtevio.bible_le;

import android.content.Intent;
import android.view.View;

final class AddSubjectClickListener
	implements View.OnClickListener {
	
	private BookmarkEditor editor;

	AddSubjectClickListener(BookmarkEditor editor) {
		this.editor = editor;
	}

	public final void onClick(View v) {
		Intent i = new Intent("com.obtevio.intent.action.EDITBOOKMARKSUBJECT");
		i.putExtra("DefaultSubjectName", "");
		
		editor.startActivityForResult(i, 1);
	}
}
