/*
 * Opens the bookmark-subject editor for one note-picker group. On click it takes the Subject at
 * the stored group position and starts the edit action for a result.
 */
package com.obtevio.bible_le;

import android.content.Intent;
import android.view.View;

import com.obtevio.bible_le.entity.Subject;

final class EditSubjectClickListener implements View.OnClickListener {
    private NotePickerAdapter adapter;
    private final int groupPosition;

    EditSubjectClickListener(NotePickerAdapter notePickerAdapter, int i) {
        this.adapter = notePickerAdapter;
        this.groupPosition = i;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent("com.obtevio.intent.action.EDITBOOKMARKSUBJECT");
        // The group is looked up at click time, so groups must still hold a Subject at this
        // position.
        intent.putExtra("SubjectId", ((Subject) this.adapter.groups.get(this.groupPosition)).getId());
        this.adapter.picker.startActivityForResult(intent, 0);
    }
}
