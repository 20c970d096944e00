/*
 * Reveals the hidden options section of the download dialog: on click it hides the show-options
 * button, makes the optionsContainer layout visible and moves the remember box below it.
 */
package com.obtevio.bible_le;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

final class ShowOptionsListener implements View.OnClickListener {
	private Library library;
	private final Button showButton;
	private final Dialog dialog;
	private final CheckBox rememberBox;
	
	ShowOptionsListener(Library library, Button showButton, Dialog dialog, CheckBox rememberBox) {
		this.library = library;
		this.showButton = showButton;
		this.dialog = dialog;
		this.rememberBox = rememberBox;
    }
	
	public final void onClick(View v) {
		// Hide the show options button
		showButton.setVisibility(View.GONE);
		// Display the options
		LinearLayout options = (LinearLayout) dialog.findViewById(R.id.optionsContainer);
		options.setVisibility(View.VISIBLE);
		((android.widget.RelativeLayout.LayoutParams) rememberBox.getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.optionsContainer);
	}
}
