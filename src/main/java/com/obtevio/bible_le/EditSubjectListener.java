/*
 * Opens the subject editor, prefilled with the edited session's title, or with an empty string
 * when no session exists yet.
 */
package com.obtevio.bible_le;

import android.content.Intent;
import android.view.View;

final class EditSubjectListener implements View.OnClickListener {
    private SessionEditor editor;

    EditSubjectListener(SessionEditor sessionEditor) {
        this.editor = sessionEditor;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Intent intent = new Intent("com.obtevio.intent.action.EDITBOOKMARKSUBJECT");
        intent.putExtra("DefaultSubjectName", this.editor.session != null ? this.editor.session.getTitle() : "");
        // The result comes back to the editor's onActivityResult with request code 1.
        this.editor.startActivityForResult(intent, 1);
    }
}
