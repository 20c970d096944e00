package com.obtevio.bible_le.book.bible;

import android.widget.CompoundButton;
import android.widget.RadioButton;

/**
 * Enables or disables a pair of search option radio buttons along with a check box.
 */
final class RadioCheckListener implements CompoundButton.OnCheckedChangeListener {

	private Search search;
	private final RadioButton firstButton;
	private final RadioButton secondButton;

	RadioCheckListener(Search search, RadioButton firstButton, RadioButton secondButton) {
		super();
		this.search = search;
		this.firstButton = firstButton;
		this.secondButton = secondButton;
	}

	/**
	 * @see {@link CompoundButton.OnCheckedChangeListener#onCheckedChanged(CompoundButton, boolean)}
	 */
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Unchecking disables and clears both buttons. Checking enables both and selects the
		// first, so a newly enabled pair never starts with neither button chosen.
		this.firstButton.setEnabled(isChecked);
		this.secondButton.setEnabled(isChecked);
		if(!isChecked) {
			this.firstButton.setChecked(false);
			this.secondButton.setChecked(false);
		}
		else {
			this.firstButton.setChecked(true);
		}
	}
}
