package com.obtevio.bible_le;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.obtevio.bible_le.entity.Subject;

/**
 * Shows a list of available subjects to choose from.
 */
final class SubjectListAdapter extends ArrayAdapter {
	/**
	 * Constructor
	 * 
	 * @param activity the parent editor
	 */
	public SubjectListAdapter(BookmarkEditor activity) {
		super(activity, android.R.layout.simple_list_item_1);
		this.activity = activity;
	}

	/* (non-Javadoc)
	 * @see android.widget.ArrayAdapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	public final View getView(int position, View convertView, ViewGroup parent) {
		// A new TextView is built on every call and convertView is ignored, so the black, size 18,
		// 8-pixel vertical padding style always applies.
		final TextView text = new TextView(activity);
		text.setTextColor(Color.BLACK);
		text.setTextSize(18);
		text.setPadding(0, 8, 0, 8);
		// Every item must be a Subject, or this cast fails.
		final Subject subject = (Subject) getItem(position);
		text.setText(subject.getName());
		return text;
	}

	/** reference to the {@link BookmarkEditor} window */
	private BookmarkEditor activity;
}
