package com.obtevio.bible_le;

import android.view.View;

/**
 * Closes the session editor. This listener does not write any edits.
 */
final class SessionEditorCloseListener implements View.OnClickListener {
   private SessionEditor editor;

   // //////////////////////////////////////////////////////////////////////////

   SessionEditorCloseListener(SessionEditor paramSessionEditor) {
      this.editor = paramSessionEditor;
   }

   @Override
   public final void onClick(View paramView) {
      this.editor.finish();
   }
}
