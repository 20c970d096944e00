/*
 * Deletes the reference the owning screen marked as selected, then has that screen reload its list
 * so the row disappears.
 */
package com.obtevio.bible_le;

import android.view.View;

import com.obtevio.bible_le.util.BibleUtils;

final class DeleteReferenceListener implements android.view.View.OnClickListener {

  DeleteReferenceListener(final SessionReferences activity) {
    owner = activity;    
  }
  
  public final void onClick(final View view) {
    BibleUtils.getDatabase().delete(owner.selected);
    owner.reloadReferences();
  }

  private SessionReferences owner;

}
