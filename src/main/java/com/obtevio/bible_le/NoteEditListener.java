/*
 * Opens the note editor for the note shown in NoteViewer. It passes the note's id and the viewer's
 * session id as extras and asks for a result with request code 0.
 */
package com.obtevio.bible_le;

import android.content.Intent;
import android.view.View;

final class NoteEditListener implements View.OnClickListener {
   private NoteViewer viewer;

   // //////////////////////////////////////////////////////////////////////////

   NoteEditListener(NoteViewer viewer) {
      this.viewer = viewer;
   }

   @Override
   public final void onClick(View view) {
      Intent intent = new Intent("com.obtevio.intent.action.EDITNOTE");
      intent.putExtra("NoteId", this.viewer.note.getId());
      intent.putExtra("SessionId", this.viewer.sessionId);
      this.viewer.startActivityForResult(intent, 0);
   }
}
