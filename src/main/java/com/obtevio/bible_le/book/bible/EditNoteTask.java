package com.obtevio.bible_le.book.bible;

import android.content.Intent;

import com.obtevio.bible_le.util.BibleUtils;

final class EditNoteTask implements Runnable
	{
	/**
	 * Enclosing class instance
	 */
	private PostClickListener owner;
	/**
	 * Constructor
	 * @param owner		enclosing class instance
	 */
	EditNoteTask(PostClickListener owner) {
		this.owner = owner;
	}
	/**
	 * Start the note editor
	 */
	@Override
	public final void run() {
		Intent intent = new Intent("com.obtevio.intent.action.EDITNOTE");
		intent.putExtra("Mode", 1);
		// The reference goes in its space-separated string form, which BibleReference.parse reads
		// back.
		intent.putExtra("Reference", owner.fragment.getReference().toString());
		BibleUtils.getContext().startActivity(intent);
		// Runs after the editor has been launched.
		owner.fragment.gridLayout.performClick();
	}
	}
