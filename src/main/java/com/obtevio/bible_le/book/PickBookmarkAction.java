/*
 * On run, opens the bookmark picker by starting the implicit PICKBOOKMARK action, with no extras,
 * from the context that BibleUtils.getContext() returns.
 */
package com.obtevio.bible_le.book;

import android.content.Intent;

import com.obtevio.bible_le.util.BibleUtils;

final class PickBookmarkAction implements Runnable {
    private BookView bookView;

    PickBookmarkAction(BookView bookView) {
        this.bookView = bookView;
    }

    @Override
    public final void run() {
        Intent intent = new Intent("com.obtevio.intent.action.PICKBOOKMARK");
        BibleUtils.getContext().startActivity(intent);
    }
}
