package com.obtevio.bible_le.widget;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;

final class PanelAnimator implements Runnable {
	private Panel panel;

	PanelAnimator(Panel panel) {
		this.panel = panel;
	}

	public void run() {
		// When flying, a positive velocity opens panels in positions 0 and 2 and closes the
		// others.
		int dx = 0,
		    dy = 0,
		    fx = 0,
		    fy = 0,
		    duration = 0;

		// Decide if panel is being shown or hidden
		if (panel.state == PanelState.FLYING)
			panel.closing = (panel.velocity > 0) ^ (panel.position == 0 ||
			                      panel.position == 2);

		// Get animation start (fx/fy) and end (dx/dy) offsets; fx/dx are vertical, fy/dy horizontal
		if (panel.orientation == 1) {
			// Orientation 1 moves along the height using trackY. Positions 0 and 2 sit offscreen
			// at negative offsets.
			fx = panel.contentHeight;

			if (!panel.closing) { // opening: slide in from offscreen
				if (panel.position == 0)
					fx = -fx;

				dx = 0;
			}
			else { // closing: slide offscreen
				if (panel.position == 0)
					fx = -fx;

				dx = fx;
				fx = 0;
			}

			// Override if user dragged onscreen
			if (panel.state == PanelState.TRACKING) {
				// If the drag ended nearer the start than the end, the panel returns to where it
				// started. Example: closing, height 400, trackY 100, so it goes from 100 back to 0
				// and stays open.
				if (java.lang.Math.abs(panel.trackY - fx) <
				    java.lang.Math.abs(panel.trackY - dx)) {
					panel.closing = !panel.closing;
					dx = fx;
				}

				fx = (int) panel.trackY;
			}
			else if (panel.state == PanelState.FLYING)
				fx = (int) panel.trackY;


			// Calculate animation duration
			if (panel.state == PanelState.FLYING && panel.linearFlying)  {
				// For a fling, duration is distance divided by velocity in px/s, at least 20 ms.
				// Example: 300 px at 1500 gives 200 ms. Otherwise panel.duration is scaled by the
				// share of the content still to travel, so 200 of 400 px gives half.
				duration = (int) (1000.0f * java.lang.Math.abs(((float)(dx - fx)) / panel.velocity));
				duration = duration < 20 ? 20 : duration;
			}
			else
				duration = (int) (panel.duration * java.lang.Math.abs(dx - fx) / panel.contentHeight);
		}
		else {
			// Same as the vertical branch, but using width, trackX and position 2.
			fy = panel.contentWidth;

			if (!panel.closing) { // opening: slide in from offscreen
				if (panel.position == 2)
					fy = -fy;

				dy = 0;
			}
			else { // closing: slide offscreen
				if (panel.position == 2)
					fy = -fy;

				dy = fy;
				fy = 0;
			}


			// Override if user dragged onscreen
			if (panel.state == PanelState.TRACKING) {
				if (java.lang.Math.abs(panel.trackX - fy) <
				    java.lang.Math.abs(panel.trackX - dy)) {
					panel.closing = !panel.closing;
					dy = fy;
				}

				fy = (int) panel.trackX;
			}
			else if (panel.state == PanelState.FLYING)
				fy = (int) panel.trackX;

			// Calculate animation duration
			if (panel.state == PanelState.FLYING && panel.linearFlying)  {
				duration = (int) (1000.0f * java.lang.Math.abs(((float)(dy - fy)) / panel.velocity));
				duration = duration < 20 ? 20 : duration;
			}
			else
				duration = (int) (panel.duration * java.lang.Math.abs(dy - fy) / panel.contentWidth);
		}

		// Reset tracking offsets
		panel.trackY = panel.trackX = 0;


		// Do the animation
		if (duration == 0) {
			// With nothing left to travel, the animation is skipped. The end-state steps match
			// onAnimationEnd.
			panel.state = PanelState.READY;

			// Hide content if closed
			if (panel.closing)
				panel.content.setVisibility(View.GONE);

			panel.finishAnimation();
		}
		else {
			// The tracking offsets were reset above; the animation now starts from the dragged
			// offset instead.
			Animation anim = new TranslateAnimation(fy, dy, fx, dx);
			anim.setDuration(duration);
			anim.setAnimationListener(panel.animationListener);

			// Apply (and override) interpolator, for fling
			if (panel.state == PanelState.FLYING && panel.linearFlying)
				anim.setInterpolator(new LinearInterpolator());
			else if (panel.interpolator != null)
				anim.setInterpolator(panel.interpolator);

			// Start animation
			panel.startAnimation(anim);
		}
	}
}
