/*
 * Activity that creates or edits a bookmark subject. onCreate loads the subject when a SubjectId
 * extra is given, fills the name and description, styles a sample text with the preference
 * colours, and wires the save, delete and cancel buttons. A highlight chosen elsewhere returns
 * through onActivityResult under request code 0. applyHighlight then paints the sample, stores the
 * colour in the package-visible highlightColour, and offers to turn the highlight preference on if
 * it is off.
 */
package com.obtevio.bible_le;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.obtevio.bible_le.entity.Subject;
import com.obtevio.bible_le.util.BibleUtils;
import com.obtevio.bible_le.util.ConfirmDialog;

public class SubjectEditor
	extends Activity {
	
	/**
	 * Within this class it changes only through applyHighlight.
	 */
	int highlightColour = Color.BLACK;
	
	private void applyHighlight(int highlight) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

		((TextView)findViewById(R.id.subjecteditor_examplehighlight)).setBackgroundColor(highlight);

		highlightColour = highlight;
		
		// The prompt appears on every applied highlight while highlights stay off, including when
		// an existing highlighted subject is opened.
		if(prefs.getBoolean("Show_BookmarkHighlights", true) == false) {
			ShowHighlightsClickListener listener = new ShowHighlightsClickListener(this, prefs);
			
			ConfirmDialog dialog = new ConfirmDialog(this,
					"You have added a highlight to this category but bookmark highlights are turned off in your preferences. Do you want to turn them on now?",
					listener, null);
			
			dialog.show();
		}
		return;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch(requestCode) {
		case 0: // select highlight
			// A null data intent leaves the highlight unchanged, and a missing extra falls back to
			// black.
			if(data != null) {
				int highlight = data.getIntExtra("Highlight", Color.BLACK);
				
				applyHighlight(highlight);
			}
			break;

		}
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.subject_editor);


		// A missing extra gives -1, so no subject is loaded and the save and delete setup below is
		// for a new subject. Any id of 0 or more is looked up.
		long subjectId = this.getIntent().getLongExtra("SubjectId", -1);
		Subject subject = null;
		if(subjectId >= 0) {
			subject = (Subject) BibleUtils.getDatabase().findById("Subject", subjectId);
		}

		setTitle(R.string.subjecteditor_title);

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

		int colour = prefs.getInt("Colour", Color.WHITE);
		int bgColour = prefs.getInt("Background", Color.BLACK);

        TextView tv = (TextView)findViewById(R.id.subjecteditor_examplehighlight);
        tv.setText(R.string.subjecteditor_examplehighlight);
        tv.setTextColor(colour);
        tv.setBackgroundColor(bgColour);
        tv.setGravity(Gravity.CENTER_HORIZONTAL);

        CheckBox cb = (CheckBox)findViewById(R.id.subjecteditor_applyhighlight);
        // The toggle listener gets the preference background colour along with the sample view and
        // subject.
        cb.setOnClickListener(new HighlightToggleListener(this, cb, subject, tv, bgColour));
		
		if(subject != null) {
			((TextView)findViewById(R.id.subjecteditor_name)).setText(subject.getName());
			((TextView)findViewById(R.id.subjecteditor_description)).setText(subject.getDescription());

			// A stored colour of 0 means no highlight, so the box stays unchecked.
			if(subject.getHighlightColour() != 0) {
				cb.setChecked(true);
				applyHighlight(subject.getHighlightColour());
			}
		}

		Button savebtn = (Button)this.findViewById(R.id.buttons_save);

		savebtn.setOnClickListener(new SaveSubjectClickListener(this, subject, cb));

		// The button with id buttons_delete is hidden for a new subject, which has nothing to
		// delete.
		Button cancelbtn = (Button)findViewById(R.id.buttons_delete);
		
		if(subject == null) {
			cancelbtn.setVisibility(View.GONE);
		} else {
			cancelbtn.setOnClickListener(new DeleteSubjectClickListener(this, subject));
		}
		
		Button donebtn = (Button)this.findViewById(R.id.buttons_cancel);

        donebtn.setOnClickListener(new FinishEditorClickListener(this));

        return;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();

	}
}
