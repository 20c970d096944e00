/*
 * Forwards panel-close events unchanged. On open, it first calls setUpListView on the page's root
 * view and only then hands the event to the owner, so the list is set up before the owner reacts.
 */
package com.obtevio.bible_le.book.dictionary;

import com.obtevio.bible_le.widget.Panel;
import com.obtevio.bible_le.widget.PanelListener;

final class PanelStateListener implements PanelListener {
	private DictionaryPage owner;

	PanelStateListener(DictionaryPage page) {
		super();
		this.owner = page;
	}

	@Override
	public void onPanelClosed(Panel panel) {
		this.owner.onPanelClosed(panel);
	}

	@Override
	public void onPanelOpened(Panel panel) {
		DictionaryPage.setUpListView(owner.rootView);
		owner.onPanelOpened(panel);
	}
}
