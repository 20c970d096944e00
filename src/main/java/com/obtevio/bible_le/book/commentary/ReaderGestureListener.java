package com.obtevio.bible_le.book.commentary;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.obtevio.bible_le.R;
import com.obtevio.bible_le.widget.Panel;

/**
 * Gesture event listener for the reading view. Double tap hides/shows the top
 * view and the panels, horizontal swipes click the navigation arrows, and
 * single taps and downward scrolls are passed to the host.
 */
final class ReaderGestureListener extends GestureDetector.SimpleOnGestureListener
{
	private CommentaryView host;
	
	/**
	 * Store reference to underlying host.
	 */
	ReaderGestureListener(final CommentaryView parent) {
		
		this.host = parent;
	}
	
	/**
	 * Handle the double tap event - hide/show the top layout and navigation
	 * panels and adjust the reader padding to account for them.
	 */
	@Override
	public final boolean onDoubleTap(final MotionEvent event)
	{
		// loaded is used as a toggle here. True hides the bars and panels, and false shows them
		// again.
		host.loaded = !host.loaded;
		((Panel) host.rootView.findViewById(R.id.Selector)).setVisibility(host.loaded ? View.GONE : View.VISIBLE);
		host.subjectLayout.setVisibility(host.loaded ? View.GONE : View.VISIBLE);
		((Panel) host.rootView.findViewById(R.id.browser_slider)).setVisibility(host.loaded ? View.GONE : View.VISIBLE);
		((Panel) host.rootView.findViewById(R.id.ModePanel)).setVisibility(host.loaded ? View.GONE : View.VISIBLE);
		((Panel) host.rootView.findViewById(R.id.slider)).setVisibility(host.loaded ? View.GONE : View.VISIBLE);
		// 32 pixels of top and bottom padding leave room for the shown bars. The padding is 0
		// while they are hidden.
		int padding = host.loaded ? 0 : 32;
		((RelativeLayout) host.rootView.findViewById(R.id.ChapterNavigatorLayout))
				.setPadding(0, padding, 0, padding);
		return true;
	}
	
	/**
	 * Handle the fling event and click the matching navigation arrow if the
	 * user swipes the reading window horizontally.
	 */
	@Override
	public final boolean onFling(final MotionEvent e1, final MotionEvent e2, final float velocityX,
			final float velocityY)
	{
		boolean result = false;
		// Both events are checked, since the start event may be null.
		if (e1 != null && e2 != null)
		{
			// A fling counts only with vertical travel under 100, horizontal travel over 120 and
			// speed above 100. A right swipe clicks the left arrow and a left swipe clicks the
			// right arrow.
			if (Math.abs(e2.getY() - e1.getY()) < 100)
			{
				if (e2.getX() - e1.getX() > 120 && Math.abs(velocityX) > 100)
				{
					host.arrowLeft.performClick();
					result = true;
				}
				else if (e2.getX() - e1.getX() < -120 && Math.abs(velocityX) > 100)
				{
					host.arrowRight.performClick();
					result = true;
				}
			}
		}
		return result;
	}
	
	/**
	 * Notify the host when the user scrolls the reading window far enough.
	 */
	@Override
	public final boolean onScroll(final MotionEvent e1, final MotionEvent e2, final float distanceX,
			final float distanceY)
	{
		// Only a step over 50 since the last callback counts. A positive distanceY means the
		// finger moved up.
		if (distanceY > 50)
		{
			CommentaryView.showArrows(host);
		}
		// false leaves the scroll unconsumed.
		return false;
	}
	
	/**
	 * Notify the host of a single tap.
	 */
	@Override
	public final boolean onSingleTapUp(final MotionEvent event)
	{
		CommentaryView.showArrows(host);
		return false;
	}
}
