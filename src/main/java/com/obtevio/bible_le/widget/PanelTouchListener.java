/*
 * Passes touches to the panel's gesture detector and posts the animation runnable for an ACTION_UP
 * that the detector leaves unconsumed. Touches that arrive while the panel is ANIMATING are
 * skipped.
 */
package com.obtevio.bible_le.widget;

import android.view.MotionEvent;
import android.view.View;

final class PanelTouchListener implements View.OnTouchListener {
	private Panel panel;
	private int offsetX, offsetY;
	private boolean dragging;

	PanelTouchListener(Panel panel) {
		this.panel = panel;
	}

	public boolean onTouch(View view, MotionEvent event) {
		if (panel.state != PanelState.ANIMATING) {
			int action = event.getAction();

			if (action == MotionEvent.ACTION_DOWN) {
				if (panel.bringToFrontOnTouch)
					panel.bringToFront();

				offsetX = offsetY = 0;

				// Set our offset relative to the view
				if (panel.content.getVisibility() == View.GONE) {
					// A closed panel starts its drag one content size off-screen: -1 or 1 unit on
					// the panel's axis, which is scaled to pixels on the next event.
					if (panel.orientation == 1)
						offsetY = (panel.position == 0) ? -1 : 1;
					else
						offsetX = (panel.position == 2) ? -1 : 1;
				}

				dragging = true;
			}
			else {
				if (dragging) {
					offsetX *= panel.contentWidth;
					offsetY *= panel.contentHeight;

					// Seeding waits until after ACTION_DOWN, because onDown zeroes these offsets.
					// For example, position 0 with a height of 200 stores -200 here, and each
					// later event is then shifted by +200.
					panel.gestureListener.scrollOffsetY = offsetX;
					panel.gestureListener.scrollOffsetX = offsetY;

					dragging = false;

					// Invert for onTouchEvent()
					offsetX = -offsetX;
					offsetY = -offsetY;
				}

				event.offsetLocation(offsetX, offsetY);
			}


			// Check if scrolling
			if (panel.gestureDetector.onTouchEvent(event) == false) {
				// If not, detect end of gesture
				if (action == MotionEvent.ACTION_UP)
					panel.post(panel.animationRunnable);
			}
		}

		return false;
	}
}
