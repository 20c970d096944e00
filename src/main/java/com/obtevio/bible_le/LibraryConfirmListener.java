package com.obtevio.bible_le;

import android.content.DialogInterface;

import com.obtevio.bible_le.book.CatalogueEntry;

final class LibraryConfirmListener implements DialogInterface.OnClickListener {
   private final CatalogueEntry entry;
   private Library library;

   LibraryConfirmListener(Library paramLibrary, CatalogueEntry paramBookInfo) {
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
