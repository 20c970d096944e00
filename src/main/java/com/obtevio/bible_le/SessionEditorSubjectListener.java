package com.obtevio.bible_le;

import android.view.View;
import android.widget.AdapterView;

import com.obtevio.bible_le.entity.Subject;

/**
 * Keeps the editor's subject in step with the spinner. The references are refreshed on every
 * selection, including the one the spinner reports when it first lays out.
 */
final class SessionEditorSubjectListener implements
        android.widget.AdapterView.OnItemSelectedListener {
    private SessionEditor editor;

    // //////////////////////////////////////////////////////////////////////////

    SessionEditorSubjectListener(SessionEditor paramSessionEditor) {
        this.editor = paramSessionEditor;
    }

    @Override
    public final void onItemSelected(AdapterView paramAdapterView, View paramView,
                                     int paramInt, long paramLong) {
        editor.subject = ((Subject) paramAdapterView.getItemAtPosition(paramInt));
        editor.refreshReferences();
    }

    /**
     * Leaves the previous subject in place.
     */
    @Override
    public final void onNothingSelected(AdapterView paramAdapterView) {
    }
}
