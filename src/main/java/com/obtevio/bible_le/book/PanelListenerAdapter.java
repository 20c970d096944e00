/*
 * Forwards panel events to the book view: each opened panel goes to pushPanel and each closed
 * panel goes to popPanel.
 */
package com.obtevio.bible_le.book;

import com.obtevio.bible_le.widget.Panel;
import com.obtevio.bible_le.widget.PanelListener;

final class PanelListenerAdapter implements PanelListener {

	private BookView owner;

	PanelListenerAdapter(BookView owner) {
		this.owner = owner;
	}

	@Override
	public final void onPanelOpened(Panel p) {
		owner.pushPanel(p);
	}

	@Override
	public final void onPanelClosed(Panel p) {
		owner.popPanel(p);
	}

}
