/*
 * List adapter that shows each Subject item by name in a new black 18sp text view with vertical
 * padding; convertView is not reused, so every call builds a fresh view.
 */
package com.obtevio.bible_le;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.obtevio.bible_le.entity.Subject;

final class NoteSubjectAdapter extends ArrayAdapter {
	private NoteEditor editor;
	
	public NoteSubjectAdapter(NoteEditor b) {
		super(b, android.R.layout.simple_list_item_1);
		
		editor = b;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {		
		TextView v = new TextView(editor);
		v.setTextColor(0xFF000000);
		v.setTextSize(18);
		v.setPadding(0, 8, 0, 8);

		v.setText(((Subject) getItem(position)).getName());

		return v;
	}
}
