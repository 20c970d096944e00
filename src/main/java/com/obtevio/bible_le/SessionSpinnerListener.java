/*
 * Keeps the note editor's session id in step with the session spinner: each selection copies the
 * chosen Session's id into the editor, where SaveNoteListener writes it onto the note. Clearing
 * the selection leaves the last id in place.
 */
package com.obtevio.bible_le;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.obtevio.bible_le.entity.Session;

final class SessionSpinnerListener implements AdapterView.OnItemSelectedListener { 

  SessionSpinnerListener(final NoteEditor activity, final Spinner sessionSpinnerView) { 
    owner = activity;
    sessionSpinner = sessionSpinnerView;
  }

  public final void onItemSelected(final AdapterView parent,
                                   final View view,
                                   final int position,
                                   final long id) { 
    owner.sessionId = ((Session)this.sessionSpinner.getItemAtPosition(position)).getId();
  }

  public final void onNothingSelected(final AdapterView parent) {}

  private NoteEditor owner;
  private final Spinner sessionSpinner;

}
