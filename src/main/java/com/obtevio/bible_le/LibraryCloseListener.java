package com.obtevio.bible_le;

import android.view.View;

final class LibraryCloseListener implements View.OnClickListener {
   private Library library;

   // //////////////////////////////////////////////////////////////////////////

   LibraryCloseListener(Library paramLibrary) {
      this.library = paramLibrary;
   }

   @Override
   public final void onClick(View paramView) {
      // Closes the library without opening a book.
      this.library.finish();
   }
}
