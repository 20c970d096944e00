package com.obtevio.bible_le.book.commentary;

import android.view.View;

import com.obtevio.bible_le.widget.Panel;

/**
 * Click handler for the button to close the results panel. Applies the
 * current selection as the reference and closes the panel.
 */
final class ClosePanelClickListener implements View.OnClickListener
{
	private CommentaryView host;
	private final Panel panel;
	
	ClosePanelClickListener(final CommentaryView parent, final Panel res) {
		
		this.host = parent;
		this.panel = res;
	}
	
	/**
	 * Handle the close event by applying the selection and closing the panel.
	 */
	@Override
	public final void onClick(final View view)
	{
		// Applies whatever has been picked so far, even if not every level was chosen, then closes
		// the panel.
		host.setReference(host.selection, false);
		panel.setOpen(false);
	}
}
