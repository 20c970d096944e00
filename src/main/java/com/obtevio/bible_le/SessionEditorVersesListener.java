/*
 * Opens the selected-verses screen for the session being edited, asking for a result with request
 * code 2. A session whose verse selection id is above 0 passes that id; otherwise the session's
 * own id is sent, so the screen gets exactly one of the two extras.
 */
package com.obtevio.bible_le;

import android.content.Intent;
import android.view.View;

final class SessionEditorVersesListener implements View.OnClickListener {
   private SessionEditor editor;

   // //////////////////////////////////////////////////////////////////////////

   SessionEditorVersesListener(SessionEditor editor) {
      this.editor = editor;
   }

   @Override
   public final void onClick(View view) {
      Intent intent = new Intent("com.obtevio.intent.action.SELECTEDVERSES");
      if (this.editor.session.getVerseSelection() > 0L) {
         intent.putExtra("VerseSelectionId",
               this.editor.session.getVerseSelection());
      } else {
         intent.putExtra("SessionId", this.editor.session.getId());
      }
      this.editor.startActivityForResult(intent, 2);
   }
}
