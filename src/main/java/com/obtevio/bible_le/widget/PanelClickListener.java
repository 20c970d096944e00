/*
 * On click, raises the panel if bringToFrontOnTouch is set, then posts the animation runnable only
 * when initChange returns true.
 */
package com.obtevio.bible_le.widget;

import android.view.View;

final class PanelClickListener implements View.OnClickListener {
	private Panel panel;

	PanelClickListener(Panel panel) {
		this.panel = panel;
	}
	
	public void onClick(View view) {
		if (panel.bringToFrontOnTouch)
			panel.bringToFront();

		if (panel.initChange())
			panel.post(panel.animationRunnable);
	}
}
