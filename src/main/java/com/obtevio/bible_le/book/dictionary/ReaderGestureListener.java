/*
 * Turns touch gestures on a dictionary page into page actions. A double tap toggles the page's
 * busy flag, which hides or shows the overlay panels and resets the content padding. A horizontal
 * fling clicks the matching arrow, and a single tap shows the arrows and toggles the panel.
 */
package com.obtevio.bible_le.book.dictionary;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.obtevio.bible_le.R;
import com.obtevio.bible_le.widget.Panel;

final class ReaderGestureListener extends
		GestureDetector.SimpleOnGestureListener {
	private DictionaryPage owner;

	ReaderGestureListener(DictionaryPage page) {
		super();
		this.owner = page;
	}

	@Override
	public final boolean onDoubleTap(MotionEvent e) {
		// Busy true means every view below is set to GONE (8); busy false sets them back to
		// VISIBLE (0).
		this.owner.busy = !this.owner.busy;
		((Panel) this.owner.rootView.findViewById(R.id.top_overlay))
				.setVisibility(this.owner.busy ? 8 : 0);
		this.owner.browserPanel.setVisibility(this.owner.busy ? 8 : 0);
		((Panel) this.owner.rootView.findViewById(R.id.browser_slider))
				.setVisibility(this.owner.busy ? 8 : 0);
		((Panel) this.owner.rootView.findViewById(R.id.right_expander))
				.setVisibility(this.owner.busy ? 8 : 0);
		((Panel) this.owner.rootView.findViewById(R.id.slider))
				.setVisibility(this.owner.busy ? 8 : 0);
		// The status view is toggled only when the page has items, and the footer only when the
		// "Mode" preference is 2.
		if (this.owner.getItems().length > 0) {
			this.owner.statusView.setVisibility(this.owner.busy ? 8 : 0);
		}
		int i = this.owner.prefs.getInt("Mode", 0);
		if (i == 2) {
			this.owner.footerView.setVisibility(this.owner.busy ? 8 : 0);
		}
		// The padding is 0 when busy and 32 otherwise, with right padding only when there are
		// items, the mode is 2 and the view is not busy. For example, not busy, mode 2 and items
		// present give (0, 32, 32, 32).
		int j = this.owner.busy ? 0 : 32;
		((RelativeLayout) this.owner.rootView.findViewById(R.id.content_layout))
				.setPadding(
						0,
						j,
						(this.owner.getItems().length > 0)
								&& (i == 2)
								&& (j > 0) ? 32
								: 0, j);
		return true;
	}

	@Override
	public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		boolean flag = false;
		// A fling counts only if vertical drift stays under 100 and the horizontal distance
		// exceeds 120 with speed over 100. For example, going from x=50 to x=200 (dx 150) clicks
		// the left arrow.
		if ((e2 != null) && (e1 != null)
				&& (Math.abs(e2.getY() - e1.getY()) < 100.0D)) {
			if ((e2.getX() - e1.getX() > 120.0F)
					&& (Math.abs(velocityX) > 100.0D)) {
				this.owner.leftArrow.performClick();
				flag = true;
			} else if ((e2.getX() - e1.getX() < -120.0F)
					&& (Math.abs(velocityX) > 100.0D)) {
				this.owner.rightArrow.performClick();
				flag = true;
			}
		}
		// True is returned only when an arrow was clicked, so other flings stay unconsumed.
		return flag;
	}

	@Override
	public final boolean onSingleTapUp(MotionEvent e) {
		DictionaryPage.showArrows(this.owner);
		this.owner.togglePanel();
		// Returning false leaves the tap unconsumed.
		return false;
	}
}
