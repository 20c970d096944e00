/*
 * Closes the note viewer activity when the view this listener is attached to is clicked.
 */
package com.obtevio.bible_le;

import android.view.View;

final class NoteViewerCloseListener implements View.OnClickListener {
   private NoteViewer viewer;

   // //////////////////////////////////////////////////////////////////////////

   NoteViewerCloseListener(NoteViewer viewer) {
      this.viewer = viewer;
   }

   @Override
   public final void onClick(View view) {
      this.viewer.finish();
   }
}
