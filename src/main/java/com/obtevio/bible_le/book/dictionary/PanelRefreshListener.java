package com.obtevio.bible_le.book.dictionary;

import com.obtevio.bible_le.widget.Panel;
import com.obtevio.bible_le.widget.PanelListener;

final class PanelRefreshListener implements PanelListener {
	private DictionaryPage owner;

	PanelRefreshListener(DictionaryPage page) {
		super();
		this.owner = page;
	}

	@Override
	public void onPanelClosed(Panel panel) {
		// The panel content is rebuilt before the owner is told, for both open and close.
		DictionaryPage.setUpSearchPanel(this.owner);
		this.owner.onPanelClosed(panel);
	}

	@Override
	public void onPanelOpened(Panel panel) {
		DictionaryPage.setUpSearchPanel(this.owner);
		this.owner.onPanelOpened(panel);
	}
}
