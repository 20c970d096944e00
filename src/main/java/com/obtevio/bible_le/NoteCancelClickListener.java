/*
 * Click listener that finishes the NoteEditor it was given, so a click simply closes that editor.
 */
package com.obtevio.bible_le;

import android.view.View;

final class NoteCancelClickListener implements View.OnClickListener { 

  NoteCancelClickListener(final NoteEditor activity) { 
    owner = activity;
  }

  @Override
  public final void onClick(final View view) { 
    owner.finish();
  }

  private NoteEditor owner;

}
