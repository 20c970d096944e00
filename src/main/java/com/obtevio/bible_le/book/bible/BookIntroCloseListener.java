/*
 * Click listener that closes the book intro screen by calling finish on the BookIntroView it was
 * given.
 */
package com.obtevio.bible_le.book.bible;

import android.view.View;

final class BookIntroCloseListener implements View.OnClickListener {
    private BookIntroView introView;

    BookIntroCloseListener(final BookIntroView o) {
        introView = o;
    }

    @Override
    public final void onClick(final View view) {
        introView.finish();
    }
}
