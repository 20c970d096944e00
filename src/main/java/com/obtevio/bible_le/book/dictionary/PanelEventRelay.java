/*
 * Relays the panel's open and close callbacks unchanged to the owning dictionary page's handlers
 * of the same name.
 */
package com.obtevio.bible_le.book.dictionary;

import com.obtevio.bible_le.widget.Panel;
import com.obtevio.bible_le.widget.PanelListener;

final class PanelEventRelay implements PanelListener {
	private DictionaryPage owner;

	PanelEventRelay(DictionaryPage page) {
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
