package com.obtevio.bible_le.widget;

/**
 * Callback interface that notifies clients when the panel changes state.
 */
public interface PanelListener {
	/**
	 * Invoked when the panel becomes fully closed.
	 * 
	 * @param closedPanel The closed Panel.
	 */
	public void onPanelClosed(Panel closedPanel);
	/**
	 * Invoked when the panel becomes fully opened.
	 * 
	 * @param openedPanel The opened Panel.
	 */
	public void onPanelOpened(Panel openedPanel);
}
