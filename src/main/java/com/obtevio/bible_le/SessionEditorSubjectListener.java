/*
 * Keeps SessionEditor's chosen subject in step with a selection widget. Each selection stores the
 * selected Subject item in the editor's subject field and then refreshes the editor's references,
 * in that order so the refresh sees the new subject. When the selection is cleared, the subject
 * stays unchanged.
 */
package com.obtevio.bible_le;

import android.view.View;
import android.widget.AdapterView;

import com.obtevio.bible_le.entity.Subject;

final class SessionEditorSubjectListener implements
        android.widget.AdapterView.OnItemSelectedListener {
    private SessionEditor editor;

    // //////////////////////////////////////////////////////////////////////////

    SessionEditorSubjectListener(SessionEditor editor) {
        this.editor = editor;
    }

    @Override
    public final void onItemSelected(AdapterView parent, View view,
                                     int position, long id) {
        editor.subject = ((Subject) parent.getItemAtPosition(position));
        editor.refreshReferences();
    }

    @Override
    public final void onNothingSelected(AdapterView parent) {
    }
}
