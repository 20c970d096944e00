/*
 * Holds one panel-grid button: icon and label resource ids plus the Runnable that
 * BookView.setUpPanels pairs with them.
 */
package com.obtevio.bible_le.book;

final class PanelButton {
	private final int iconId;
	private final int labelId;
	private final Runnable action;
	private BookView bookView;

	public PanelButton(BookView bookView, int iconId, int labelId,
			Runnable action) {
		this.bookView = bookView;
		this.iconId = iconId;
		this.labelId = labelId;
		this.action = action;
	}

	public final int getLabelId() {
		return this.labelId;
	}

	public final int getIconId() {
		return this.iconId;
	}

	public final Runnable getAction() {
		return this.action;
	}
}
