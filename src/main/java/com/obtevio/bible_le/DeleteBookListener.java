/*
 * Dialog item handler that opens the Library's purchase dialog for its book; the dialog and the
 * item index are not consulted.
 */
package com.obtevio.bible_le;

import android.content.DialogInterface;

import com.obtevio.bible_le.book.CatalogueEntry;

final class DeleteBookListener implements DialogInterface.OnClickListener {
	private final CatalogueEntry book;
	private Library library;
	
	DeleteBookListener(Library library, CatalogueEntry book) {
		this.library = library;
		this.book = book;
	}
	
	public final void onClick(DialogInterface dialog, int item) {
		library.showPurchaseDialog(book);
	}
}
