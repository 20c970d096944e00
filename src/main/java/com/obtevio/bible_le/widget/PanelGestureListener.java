/*
 * Turns gesture callbacks into panel motion. A fling sets FLYING, records the velocity on the
 * panel's axis and posts the animation. A scroll sets TRACKING and stores a bounded drag offset,
 * then requests a redraw.
 */
package com.obtevio.bible_le.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class PanelGestureListener implements GestureDetector.OnGestureListener {
	private Panel panel;
	float scrollOffsetX;
	float scrollOffsetY;

	PanelGestureListener(Panel panel) {
		this.panel = panel;
	}

	public boolean onDown(MotionEvent event) {
		// Each gesture starts from zero drag; for a closed panel, the touch listener seeds these
		// offsets after this call.
		scrollOffsetX = scrollOffsetY = 0.0f;
		panel.initChange();
		return true;
	}
	public boolean onFling(MotionEvent e1, MotionEvent e2, float vX, float vY) {
		panel.state = PanelState.FLYING;
		panel.velocity = (panel.orientation == 1) ? vY : vX;
		panel.post(panel.animationRunnable);
		return true;
	}
	public void onLongPress(MotionEvent e) {
		// Do nothing
	}
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float dX, float dY) {
		panel.state = PanelState.TRACKING;

		float x = 0,
			  y = 0;

		if (panel.orientation == 1) {
			// Accumulates the drag on the vertical axis. With position 0 and a height of 200, two
			// scrolls of dY 50 give -100; Panel.clamp bounds the result to -200..0.
			scrollOffsetX -= dY;

			if (panel.position == 0)
				x = Panel.clamp(scrollOffsetX, -panel.contentHeight, 0);
			else
				x = Panel.clamp(scrollOffsetX, 0, panel.contentHeight);
		}
		else {
			scrollOffsetY -= dX;

			if (panel.position == 2)
				y = Panel.clamp(scrollOffsetY, -panel.contentWidth, 0);
			else
				y = Panel.clamp(scrollOffsetY, 0, panel.contentWidth);
		}

		if (y != panel.trackX ||
		    x != panel.trackY) {
			// The vertical offset goes to trackY and the horizontal offset to trackX, the reverse
			// of the local names.
			panel.trackX = y;
			panel.trackY = x;

			panel.invalidate();
		}

		return true;
	}
	public boolean onSingleTapUp(MotionEvent e) {
		// Do nothing
		return false;
	}
	public void onShowPress(MotionEvent e) {
		// Do nothing
	}
}
