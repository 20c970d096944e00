/*
 * Passes the panel's open and close callbacks straight to the owning page's matching handlers and
 * adds no behaviour of its own.
 */
package com.obtevio.bible_le.book.dictionary;

import com.obtevio.bible_le.widget.Panel;
import com.obtevio.bible_le.widget.PanelListener;

final class PanelEventForwarder implements PanelListener {
	private DictionaryPage owner;

	PanelEventForwarder(DictionaryPage page) {
		super();
		this.owner = page;
	}

	@Override
	public void onPanelClosed(Panel panel) {
		owner.onPanelClosed(panel);
	}

	@Override
	public void onPanelOpened(Panel panel) {
		owner.onPanelOpened(panel);
	}
}
