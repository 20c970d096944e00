package com.obtevio.bible_le;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.obtevio.bible_le.entity.Subject;
import com.obtevio.bible_le.util.BibleUtils;

/**
 * Save the updates to the subject when the Save Subject button is clicked.
 */
final class SaveSubjectClickListener implements OnClickListener {
	/**
	 * Constructor
	 * 
	 * @param activity the subject editor reference
	 * @param subject the subject record reference
	 * @param highlighting the check box that indicates whether the subject has highlighting
	 */
	SaveSubjectClickListener(SubjectEditor activity, Subject subject, CheckBox highlighting) {
		this.activity = activity;
		this.subject = subject;
		highlightBox = highlighting;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	public final void onClick(View v) {
		final EditText nameText = (EditText) activity.findViewById(R.id.subjecteditor_name);
		final EditText descText = (EditText) activity.findViewById(R.id.subjecteditor_description);
		final String name = nameText.getText().toString();
		// Only an exactly empty name is rejected; a name made of spaces passes. The editor stays
		// open after the warning.
		if ("".equals(name)) {
			Toast.makeText(activity, "The subject name cannot be blank.", Toast.LENGTH_LONG).show();
		} else {
			Subject s = subject;
			// With no subject passed in, a new Subject record is created, so one button serves
			// both adding and editing.
			if (s == null) {
				s = (Subject) BibleUtils.getDatabase().create("Subject");
			}
			s.setName(nameText.getText().toString());
			s.setDescription(descText.getText().toString());
			// A colour of 0 means no highlighting, so an unchecked box clears any earlier colour.
			s.setHighlightColour(highlightBox.isChecked() ? activity.highlightColour : 0);
			// The id is read from the record returned by save, not from the one passed in.
			s = (Subject) BibleUtils.getDatabase().save(s);
			// The subject id goes back in the editor's own intent with RESULT_OK, so the caller
			// can pick it up.
			activity.getIntent().putExtra("SubjectId", s.getId());
			activity.setResult(Activity.RESULT_OK, activity.getIntent());
			activity.finish();
		}
	}

	/** the subject editor reference */
	private SubjectEditor activity;
	/** the subject record reference */
	private final Subject subject;
	/** the check box that indicates whether the subject has highlighting */
	private final CheckBox highlightBox;
}
