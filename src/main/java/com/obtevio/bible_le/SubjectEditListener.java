/*
 * Opens the bookmark-subject editor for a result with request code 1, offering the current note's
 * title as the default subject name, or "" for a new note.
 */
package com.obtevio.bible_le;

import android.content.Intent;
import android.view.View;

final class SubjectEditListener implements View.OnClickListener { 

  SubjectEditListener(final NoteEditor activity) {
    owner = activity;
  }

  @Override
  public final void onClick(final View view) { 

    Intent intent = new Intent("com.obtevio.intent.action.EDITBOOKMARKSUBJECT");
    intent.putExtra("DefaultSubjectName", owner.note != null ? owner.note.getTitle() : "");
    owner.startActivityForResult(intent, 1);
    
  }

  private NoteEditor owner;

}
