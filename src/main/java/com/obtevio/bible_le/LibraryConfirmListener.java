package com.obtevio.bible_le;

import android.content.DialogInterface;

import com.obtevio.bible_le.book.BookInfo2;

final class LibraryConfirmListener implements DialogInterface.OnClickListener {
   private final BookInfo2 entry;
   private Library library;

   LibraryConfirmListener(Library paramLibrary, BookInfo2 paramBookInfo) {
      this.library = paramLibrary;
      this.entry = paramBookInfo;
   }

   @Override
   public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
      // The library closes only when the book opened. On false it stays open.
      if (this.library.openBook(this.entry)) {
         this.library.finish();
      }
   }
}
