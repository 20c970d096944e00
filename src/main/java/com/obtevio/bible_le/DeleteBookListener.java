package com.obtevio.bible_le;

import android.content.DialogInterface;

import com.obtevio.bible_le.book.BookInfo2;

final class DeleteBookListener implements DialogInterface.OnClickListener {
	private final BookInfo2 book;
	private Library library;
	
	DeleteBookListener(Library library, BookInfo2 book) {
		this.library = library;
		this.book = book;
	}
	
	public final void onClick(DialogInterface dialog, int item) {
		library.showPurchaseDialog(book);
	}
}
