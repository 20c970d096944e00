package com.obtevio.bible_le.book.bible;

import android.view.MotionEvent;
import android.view.View;

/**
 * Detects touches on the bible reader.
 */
final class ReaderTouchListener implements View.OnTouchListener {

    private VerseAdapter owner;

    /**
     * Creates a new ReaderTouchListener instance.
     */
    ReaderTouchListener(final VerseAdapter owner) {

        this.owner = owner;

    }

    /**
     * (Non Javadoc)
     *
     * @see OnTouchListener#onTouch(View, MotionEvent)
     */
    @Override
    public final boolean onTouch(final View v, final MotionEvent event) {

        // Forwards every touch to the owner's gesture detector. Its return value decides whether
        // the event is consumed.
        return owner.owner.gestureDetector.onTouchEvent(event);

    }

}
