/*
 * Toggles one group of the picker's expandable note list on click: an expanded group collapses,
 * and any other group expands.
 */
package com.obtevio.bible_le;

import android.view.View;

final class NoteGroupToggleClickListener implements View.OnClickListener {
    private NotePickerAdapter adapter;
    private final int groupPosition;

    NoteGroupToggleClickListener(NotePickerAdapter notePickerAdapter, int i) {
        this.adapter = notePickerAdapter;
        this.groupPosition = i;
    }

    @Override
    public final void onClick(View view) {
        // The expanded state is read from the list on every click, so the toggle stays right even
        // if the group was opened another way.
        if (this.adapter.picker.noteList.isGroupExpanded(this.groupPosition)) {
            this.adapter.picker.noteList.collapseGroup(this.groupPosition);
        } else {
            this.adapter.picker.noteList.expandGroup(this.groupPosition);
        }
    }
}
