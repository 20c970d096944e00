/*
 * Deletes the note open in the note editor, reached through the holder listener, then shows a
 * toast and closes the editor with RESULT_OK.
 */
package com.obtevio.bible_le;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.obtevio.bible_le.util.BibleUtils;

final class NoteDeleteClickListener
	implements View.OnClickListener {
	
	private DeleteNoteClickListener holder;

	NoteDeleteClickListener(DeleteNoteClickListener holder) {
		this.holder = holder;
	}

	public final void onClick(View v) {
		
		// If this is an Evernote note, flag it for deletion
		// instead of deleting it here
		if(holder.editor.note.getEvernoteGuid() == null || "".equals(holder.editor.note.getEvernoteGuid())) {
			// A null or empty GUID leads to an immediate removal through BibleUtils.deleteNote.
			BibleUtils.deleteNote(holder.editor.note);
		} else {
			// The note row is kept and saved with its delete flag set to 1.
			holder.editor.note.setEvernoteDelete(1);
			BibleUtils.getDatabase().save(holder.editor.note);
		}

		Toast.makeText(holder.editor, "Note deleted.",
				Toast.LENGTH_LONG).show();
		
		// RESULT_OK is returned in both branches.
		holder.editor.setResult(Activity.RESULT_OK);
		
		holder.editor.finish();
	}
}
