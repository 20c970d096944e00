/*
 * Shows each Session by its title, in a new text view for every row; the passed view is never
 * reused.
 */
package com.obtevio.bible_le;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.obtevio.bible_le.entity.Session;

final class SessionAdapter extends ArrayAdapter {
    private NoteEditor editor;

    public SessionAdapter(NoteEditor noteEditor) {
        super(noteEditor, 17367043);
        this.editor = noteEditor;
    }

    @Override // android.widget.ArrayAdapter, android.widget.Adapter
    public final View getView(int i, View view, ViewGroup viewGroup) {
        TextView textView = new TextView(this.editor);
        textView.setTextColor(-16777216);
        textView.setTextSize(18.0f);
        textView.setPadding(0, 8, 0, 8);
        // Every item must be a Session, or the cast fails.
        textView.setText(((Session) getItem(i)).getTitle());
        return textView;
    }
}
