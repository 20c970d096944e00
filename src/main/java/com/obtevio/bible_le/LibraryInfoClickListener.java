/*
 * Shows an AboutDialog over the library activity, with the platform's info icon, two empty strings
 * and the library info text resource.
 */
package com.obtevio.bible_le;

import android.view.View;

final class LibraryInfoClickListener
	implements View.OnClickListener {
	
	private Library library;

	LibraryInfoClickListener(Library library) {
		this.library = library;
	}

	public final void onClick(View v) {
		new AboutDialog(library, library.getResources().getDrawable(android.R.drawable.ic_dialog_info), "", "", library.getResources().getString(R.string.library_infostring), (byte) 0).show();
	}
}
