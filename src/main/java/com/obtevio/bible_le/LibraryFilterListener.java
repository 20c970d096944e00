/*
 * Starts the library filter screen through its custom intent action with request code 1. Library
 * then receives the result under that code.
 */
package com.obtevio.bible_le;

import android.content.Intent;
import android.view.View;

final class LibraryFilterListener implements View.OnClickListener {
   private Library library;

   // //////////////////////////////////////////////////////////////////////////

   LibraryFilterListener(Library library) {
      this.library = library;
   }

   @Override
   public final void onClick(View view) {
      Intent intent = new Intent("com.obtevio.intent.action.LIBRARYFILTER");
      this.library.startActivityForResult(intent, 1);
   }
}
