/*
 * On any message, reloads the shared catalogue and then has Library rebuild its book list from it.
 * The message contents are ignored, and the reload must come first for the list to show fresh
 * data.
 */
package com.obtevio.bible_le;

import android.os.Handler;
import android.os.Message;

final class LibraryHandler extends Handler {
   private Library library;

   // //////////////////////////////////////////////////////////////////////////

   LibraryHandler(Library library) {
      this.library = library;
   }

   @Override
   public final void handleMessage(Message message) {
      CatalogueManager.getInstance().loadCatalogue();
      this.library.refreshBookList();
   }
}
