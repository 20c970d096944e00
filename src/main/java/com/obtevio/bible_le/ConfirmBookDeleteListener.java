/*
 * Dialog item handler that asks for confirmation before a book is deleted: it opens a
 * ConfirmDialog with the book_delete_confirm text, gives it a BookClickListener holding this
 * listener and the book as the first listener, and passes null as the second.
 */
package com.obtevio.bible_le;

import android.content.DialogInterface;

import com.obtevio.bible_le.book.CatalogueEntry;
import com.obtevio.bible_le.util.ConfirmDialog;

final class ConfirmBookDeleteListener implements DialogInterface.OnClickListener {
	private final CatalogueEntry book;
	final Library library;
	
	ConfirmBookDeleteListener(Library library, CatalogueEntry book) {
		this.library = library;
		this.book = book;
	}
	
	public final void onClick(DialogInterface dialog, int item) {
		ConfirmDialog confirm = new ConfirmDialog(library, library.getResources().getString(R.string.book_delete_confirm), new BookClickListener(this, book), null);
		confirm.show();
	}
}
