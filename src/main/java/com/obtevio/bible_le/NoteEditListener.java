package com.obtevio.bible_le;

import android.content.Intent;
import android.view.View;

final class NoteEditListener implements View.OnClickListener {
   private NoteViewer viewer;

   // //////////////////////////////////////////////////////////////////////////

   NoteEditListener(NoteViewer paramNoteViewer) {
      this.viewer = paramNoteViewer;
   }

   /**
    * Opens the note editor for the note shown, passing the note id and session id. The result
    * comes back to the viewer with request code 0.
    */
   @Override
   public final void onClick(View paramView) {
      Intent localIntent = new Intent("com.obtevio.intent.action.EDITNOTE");
      localIntent.putExtra("NoteId", this.viewer.note.getId());
      localIntent.putExtra("SessionId", this.viewer.sessionId);
      this.viewer.startActivityForResult(localIntent, 0);
   }
}
