package com.obtevio.bible_le;

import android.content.Intent;
import android.view.View;

final class LibraryFilterListener implements View.OnClickListener {
   private Library library;

   // //////////////////////////////////////////////////////////////////////////

   LibraryFilterListener(Library paramLibrary) {
      this.library = paramLibrary;
   }

   @Override
   public final void onClick(View paramView) {
      // Opens the library filter. The result comes back to the library with request code 1.
      Intent localIntent = new Intent("com.obtevio.intent.action.LIBRARYFILTER");
      this.library.startActivityForResult(localIntent, 1);
   }
}
