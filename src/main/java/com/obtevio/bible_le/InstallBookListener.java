/*
 * Reinstalls a book: on click it deletes the book's existing files through BookManager, then
 * starts the library action with the book's file name in the InstallBook extra.
 */
package com.obtevio.bible_le;

import android.content.Intent;
import android.view.View;

import com.obtevio.bible_le.book.CatalogueEntry;

final class InstallBookListener implements View.OnClickListener {
	private Library library;
	private final CatalogueEntry book;
	
	InstallBookListener(Library library, CatalogueEntry book) {
		this.library = library;
		this.book = book;
	}
	
	public final void onClick(View v) {
		// Delete book first
		BookManager.getInstance().deleteBookFiles(library, book.getFileName(), book.getType());
		
		// Show the library activity to install the book
		Intent fooIntent = new Intent("com.obtevio.intent.action.LIBRARY");
		fooIntent.putExtra("InstallBook", book.getFileName());
		library.startActivity(fooIntent);
	}
}
