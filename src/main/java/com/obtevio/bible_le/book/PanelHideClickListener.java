/*
 * Click handler for a panel button. It posts the button's action to the book view's handler, so
 * the action runs later instead of inside the click, and then closes the slider panel found in the
 * host's view.
 */
package com.obtevio.bible_le.book;

import android.view.View;

import com.obtevio.bible_le.R;
import com.obtevio.bible_le.widget.Panel;

final class PanelHideClickListener implements View.OnClickListener {

	private ButtonListAdapter host;
	private final PanelButton command;

	PanelHideClickListener(ButtonListAdapter aHost, PanelButton aCommand) {
		this.host = aHost;
		this.command = aCommand;
	}

	@Override
	public final void onClick(View v) {
		((BookView) host.screen).handler.post(command.getAction());
		((Panel) host.view.findViewById(R.id.slider)).setOpen(false);
	}

}
