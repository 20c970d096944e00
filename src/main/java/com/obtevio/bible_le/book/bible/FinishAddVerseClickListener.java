/*
 * Ends the AddVerse screen by calling its finish method when the attached view is clicked; the
 * click does nothing else.
 */
package com.obtevio.bible_le.book.bible;

import android.view.View;

// CLASS: FinishAddVerseClickListener
final class FinishAddVerseClickListener implements View.OnClickListener {
    @Override
    public final void onClick(final View v) {
        this.addVerse.finish();
    }

    private AddVerse addVerse;

    FinishAddVerseClickListener(final AddVerse addVerse) {
        super();
        this.addVerse = addVerse;
    }
}
