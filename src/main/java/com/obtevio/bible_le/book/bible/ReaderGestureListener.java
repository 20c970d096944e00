/*
 * Turns touch gestures on the reader into book-view actions. A mostly horizontal fling presses the
 * previous or next chapter arrow, a double tap toggles whether the overlay panels are hidden, and
 * a single tap shows the arrows. The double tap flips suppressAnimations on the view. The
 * visibility of each panel and the layout padding are then set from that one flag.
 */
package com.obtevio.bible_le.book.bible;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.obtevio.bible_le.R;
import com.obtevio.bible_le.util.BibleUtils;
import com.obtevio.bible_le.widget.Panel;

/**
 * Swipe-to-flip behaviour.
 */
final class ReaderGestureListener extends GestureDetector.SimpleOnGestureListener {

    private BibleBookView owner;

    /**
     * Creates a new ReaderGestureListener instance.
     */
    ReaderGestureListener(final BibleBookView owner) {

        this.owner = owner;

    }

    /**
     * (Non Javadoc)
     *
     * @see GestureDetector.OnGestureListener#onFling(MotionEvent, MotionEvent, float, float)
     */
    @Override
    public final boolean onFling(final MotionEvent e1, final MotionEvent e2, final float velocityX, final float velocityY) {

        boolean consumed = false;
        if ((e2 != null) && (e1 != null)) {

            // A fling counts only if it moves under 100 pixels vertically, over 120 horizontally,
            // and has a horizontal speed over 100. For example, 150 right and 40 down at 300 px/s
            // goes to the previous arrow.
            if (Math.abs(e2.getY() - e1.getY()) < 100) {

                if (((e2.getX() - e1.getX()) > 120) && (Math.abs(velocityX) > 100)) {

                    // performClick runs the arrow's own click listener, so a swipe and a tap take
                    // the same path.
                    owner.prevArrow.performClick();
                    consumed = true;

                } else if (((e2.getX() - e1.getX()) < -120) && (Math.abs(velocityX) > 100)) {

                    owner.nextArrow.performClick();
                    consumed = true;

                }

            }

        }

        return consumed;

    }

    /**
     * (Non Javadoc)
     *
     * @see android.view.GestureDetector.SimpleOnGestureListener#onDoubleTap(android.view.MotionEvent)
     */
    @Override
    public final boolean onDoubleTap(final MotionEvent e) {

        // The flag is flipped before the try, so it still changes if a view lookup below throws
        // and the remaining visibility updates are skipped.
        owner.suppressAnimations = !owner.suppressAnimations;
        try {

            ((Panel) owner.rootView.findViewById(R.id.top_overlay)).setVisibility(owner.suppressAnimations ? View.GONE : View.VISIBLE);
            owner.panelLayout.setVisibility(owner.suppressAnimations ? View.GONE : View.VISIBLE);
            ((Panel) owner.rootView.findViewById(R.id.browser_slider)).setVisibility(owner.suppressAnimations ? View.GONE : View.VISIBLE);
            ((Panel) owner.rootView.findViewById(R.id.right_expander)).setVisibility(owner.suppressAnimations ? View.GONE : View.VISIBLE);
            ((Panel) owner.rootView.findViewById(R.id.slider)).setVisibility(owner.suppressAnimations ? View.GONE : View.VISIBLE);
            // The grid changes only when there are items; with none it keeps its current
            // visibility.
            if (owner.getItems().length > 0) {

                owner.gridLayout.setVisibility(owner.suppressAnimations ? View.GONE : View.VISIBLE);

            }
            final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(BibleUtils.getContext());
            final int mode = prefs.getInt("Mode", 0);
            // The options layout is shown or hidden only when the stored Mode preference is 2; a
            // missing preference reads as 0.
            if (mode == 2) {

                owner.optionsLayout.setVisibility(owner.suppressAnimations ? View.GONE : View.VISIBLE);

            }
            // Top and bottom padding are 32 when the panels are shown and 0 when hidden. Right
            // padding is 32 only when shown and there are items or mode is 2; for example, shown
            // with no items and mode 0 gives (0, 32, 0, 32).
            final int show = owner.suppressAnimations ? 0 : 32;
            ((RelativeLayout) owner.rootView.findViewById(R.id.layout)).setPadding(0, show, ((owner.getItems().length > 0) || (mode == 2)) && (show > 0) ? 32 : 0, show);

        } catch (final Exception ignored) {
        }
        // The double tap is always consumed, even when the try failed part way.
        return true;

    }

    /**
     * (Non Javadoc)
     *
     * @see android.view.GestureDetector.SimpleOnGestureListener#onSingleTapUp(android.view.MotionEvent)
     */
    @Override
    public final boolean onSingleTapUp(final MotionEvent e) {

        owner.showArrows();
        // Returning false leaves the tap unconsumed after the arrows are shown.
        return false;

    }

}
