/*
 * Closes the library activity when the view this listener is attached to is clicked.
 */
package com.obtevio.bible_le;

import android.view.View;

final class LibraryCloseListener implements View.OnClickListener {
   private Library library;

   // //////////////////////////////////////////////////////////////////////////

   LibraryCloseListener(Library library) {
      this.library = library;
   }

   @Override
   public final void onClick(View view) {
      this.library.finish();
   }
}
