/*
 * Follows a panel's slide animation: the panel is marked ANIMATING while the animation runs, which
 * makes touch handling skip it, and READY at the end, when content is hidden if the panel was
 * closing and finishAnimation is called.
 */
package com.obtevio.bible_le.widget;

import android.view.View;
import android.view.animation.Animation;

final class PanelAnimationListener implements Animation.AnimationListener {
	private Panel panel;

	PanelAnimationListener(Panel panel) {
		this.panel = panel;
	}

	public void onAnimationStart(Animation animation) {
		panel.state = PanelState.ANIMATING;
	}
	public void onAnimationRepeat(Animation animation) {
		// Do nothing
	}
	public void onAnimationEnd(Animation animation) {
		panel.state = PanelState.READY;

		// Hide content if closed
		if (panel.closing)
			panel.content.setVisibility(View.GONE);

		panel.finishAnimation();
	}
}
