/*
 * Opens the session notes screen for the session being edited, passing its id and its verse
 * selection id as extras.
 */
package com.obtevio.bible_le;

import android.content.Intent;
import android.view.View;

final class ViewSessionNotesListener implements View.OnClickListener {
    private SessionEditor editor;

    ViewSessionNotesListener(SessionEditor sessionEditor) {
        this.editor = sessionEditor;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Intent intent = new Intent("com.obtevio.intent.action.SESSIONNOTES");
        // editor.session must be set when the button is clicked, since both extras are read from
        // it.
        intent.putExtra("SessionId", this.editor.session.getId());
        intent.putExtra("VerseSelectionId", this.editor.session.getVerseSelection());
        this.editor.startActivity(intent);
    }
}
