/*
 * Asks for confirmation before deleting a session. A click shows a ConfirmDialog whose confirm
 * handler is a SessionDeleteClickListener holding this listener, which in turn exposes the editor
 * through its package-visible field.
 */
package com.obtevio.bible_le;

import android.view.View;

import com.obtevio.bible_le.util.ConfirmDialog;

final class SessionEditorDeleteListener implements View.OnClickListener {
   final SessionEditor editor;

   // //////////////////////////////////////////////////////////////////////////

   SessionEditorDeleteListener(SessionEditor editor) {
      this.editor = editor;
   }

   @Override
   public final void onClick(View view) {
      ConfirmDialog dialog = new ConfirmDialog(this.editor, "Delete this session?",
            new SessionDeleteClickListener(this), null, (byte) 0);
      dialog.show();
   }
}
