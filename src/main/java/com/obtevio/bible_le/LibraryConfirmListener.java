/*
 * Dialog button handler that asks Library to open the chosen catalogue entry. It closes the
 * library only when openBook returns true.
 */
package com.obtevio.bible_le;

import android.content.DialogInterface;

import com.obtevio.bible_le.book.CatalogueEntry;

final class LibraryConfirmListener implements DialogInterface.OnClickListener {
   private final CatalogueEntry entry;
   private Library library;

   LibraryConfirmListener(Library library, CatalogueEntry entry) {
      this.library = library;
      this.entry = entry;
   }

   @Override
   public final void onClick(DialogInterface dialog, int item) {
      if (this.library.openBook(this.entry)) {
         this.library.finish();
      }
   }
}
