/*
 * Shows each Note of SessionNotes as a TextView with the note's title. A new view takes its size,
 * padding and text colour from SessionNotes. The background comes from the note's subject when it
 * has one, else from the note's own highlight colour, else from the screen's background colour.
 */
package com.obtevio.bible_le.book.bible;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.obtevio.bible_le.entity.Note;
import com.obtevio.bible_le.entity.Subject;
import com.obtevio.bible_le.util.BibleUtils;

/* CLASS: SessionNotesAdapter */
final class SessionNotesAdapter extends ArrayAdapter {
    /* (non-Javadoc)
     * @see android.widget.BaseAdapter#getView(int, android.view.View, android.view.ViewGroup)
     */
    @Override
    public final View getView(final int position, final View convertView, final ViewGroup parent) {
        TextView tv;
        // Any TextView passed in is reused as is. Only newly built views get the style, which is
        // the same for every note.
        if (convertView != null && convertView instanceof TextView) {
            tv = (TextView)convertView;
        } else {
            tv = new TextView(SessionNotesAdapter.this.sessionNotes);
            tv.setTextSize(SessionNotesAdapter.this.sessionNotes.fontSize);
            tv.setPadding(5, 2, 5, 2);
            tv.setTextColor(SessionNotesAdapter.this.sessionNotes.textColour);
        }             
        final Note note = (Note)SessionNotesAdapter.this.getItem(position);
        tv.setText(note.getTitle());
        // A subject id above 0 takes precedence over the note's own colour. If no Subject is
        // found, the background is not set.
        if (note.getSubject() > 0) {
            final Subject subject = (Subject)BibleUtils.getDatabase().findById("Subject", note.getSubject());
            if (subject != null) {
                tv.setBackgroundColor(subject.getHighlightColour());
            }
        } else if (note.getHighlightColour() != 0) {
            tv.setBackgroundColor(note.getHighlightColour());
        } else {
            tv.setBackgroundColor(SessionNotesAdapter.this.sessionNotes.backgroundColour);
        }             
        return tv;
    }

    private SessionNotes sessionNotes;

    /* CONSTRUCTOR: SessionNotesAdapter() */
    protected SessionNotesAdapter(final SessionNotes s) {
        super(s, android.R.layout.simple_list_item_1);
        this.sessionNotes = s;
    }
}
