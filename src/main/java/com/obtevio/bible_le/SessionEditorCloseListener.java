/*
 * Closes the session editor activity when the view this listener is attached to is clicked.
 */
package com.obtevio.bible_le;

import android.view.View;

final class SessionEditorCloseListener implements View.OnClickListener {
   private SessionEditor editor;

   // //////////////////////////////////////////////////////////////////////////

   SessionEditorCloseListener(SessionEditor editor) {
      this.editor = editor;
   }

   @Override
   public final void onClick(View view) {
      this.editor.finish();
   }
}
