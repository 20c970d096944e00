/*
 * Shows each Subject by its name for the session editor, in a new text view for every row; the
 * passed view is never reused.
 */
package com.obtevio.bible_le;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.obtevio.bible_le.entity.Subject;

final class SubjectAdapter extends ArrayAdapter {
    private SessionEditor editor;

    public SubjectAdapter(SessionEditor sessionEditor) {
        super(sessionEditor, 17367043);
        this.editor = sessionEditor;
    }

    @Override // android.widget.ArrayAdapter, android.widget.Adapter
    public final View getView(int i, View view, ViewGroup viewGroup) {
        TextView textView = new TextView(this.editor);
        textView.setTextColor(-16777216);
        textView.setTextSize(18.0f);
        textView.setPadding(0, 8, 0, 8);
        // Every item must be a Subject, or the cast fails.
        textView.setText(((Subject) getItem(i)).getName());
        return textView;
    }
}
