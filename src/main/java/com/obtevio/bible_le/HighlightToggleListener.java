package com.obtevio.bible_le;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.TextView;

import com.obtevio.bible_le.entity.Subject;

/**
 * When the highlight checkbox is checked or unchecked
 */
final class HighlightToggleListener implements OnClickListener {
	/**
	 * Constructor
	 * 
	 * @param activity the editor activity
	 * @param check the check box view
	 * @param subject the subject to edit
	 * @param text the text view whose background shows the colour
	 * @param colour the background colour to restore when highlighting is turned off
	 */
	HighlightToggleListener(SubjectEditor activity, CheckBox check, Subject subject, TextView text, int colour) {
		this.activity = activity;
		checkBox = check;
		this.subject = subject;
		colourView = text;
		this.colour = colour;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	public final void onClick(View v) {
		// The box has already toggled when the click arrives, so checked means highlighting was
		// just turned on.
		if (checkBox.isChecked()) {
			// This opens the colour picker in highlighting mode, seeded with the subject's colour,
			// or 0 when there is no subject. The choice returns to the editor with request code 0.
			final Intent intent = new Intent("com.obtevio.intent.action.COLOURPICKER");
			intent.putExtra("Highlighting", true);
			intent.putExtra("Highlight", (subject == null) ? 0 : subject.getHighlightColour());
			activity.startActivityForResult(intent, 0);
		} else {
			// Unchecking restores the colour passed to the constructor.
			colourView.setBackgroundColor(colour);
		}
	}

	/** the editor activity */
	private SubjectEditor activity;
	/** the check box view */
	private final CheckBox checkBox;
	/** the subject to edit */
	private final Subject subject;
	/** the text view whose background shows the colour */
	private final TextView colourView;
	/** the background colour to restore when highlighting is turned off */
	private final int colour;
}
