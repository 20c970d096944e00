package com.obtevio.bible_le;

import android.content.Intent;
import android.view.View;

final class SessionEditorVersesListener implements View.OnClickListener {
   private SessionEditor editor;

   // //////////////////////////////////////////////////////////////////////////

   SessionEditorVersesListener(SessionEditor paramSessionEditor) {
      this.editor = paramSessionEditor;
   }

   @Override
   public final void onClick(View paramView) {
      Intent localIntent = new Intent("com.obtevio.intent.action.SELECTEDVERSES");
      // A session with a saved verse selection opens it by id. Otherwise only the session id is
      // sent.
      if (this.editor.session.getVerseSelection() > 0L) {
         localIntent.putExtra("VerseSelectionId",
               this.editor.session.getVerseSelection());
      } else {
         localIntent.putExtra("SessionId", this.editor.session.getId());
      }
      // The result comes back to the editor with request code 2.
      this.editor.startActivityForResult(localIntent, 2);
   }
}
