/*
 * Closes the bookmark picker activity when the view this listener is attached to is clicked.
 */
package com.obtevio.bible_le;

import android.view.View;

final class BookmarkPickerCloseListener implements View.OnClickListener {
   private BookmarkPicker picker;

   // //////////////////////////////////////////////////////////////////////////

   BookmarkPickerCloseListener(BookmarkPicker bookmarkPicker) {
      picker = bookmarkPicker;
   }

   @Override
   public final void onClick(View view) {
      picker.finish();
   }

}
