package com.obtevio.bible_le.book;

final class PanelButton {
	private final int iconId;
	private final int labelId;
	private final Runnable action;
	private BookView bookView;

	public PanelButton(BookView paramView, int paramInt1, int paramInt2,
			Runnable paramRunnable) {
		this.bookView = paramView;
		this.iconId = paramInt1;
		this.labelId = paramInt2;
		this.action = paramRunnable;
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
