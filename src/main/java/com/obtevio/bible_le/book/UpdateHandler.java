/*
 * Reloads the held book view at its current position whenever any message arrives, ignoring the
 * message's contents.
 */
package com.obtevio.bible_le.book;

import android.os.Handler;
import android.os.Message;

final class UpdateHandler extends Handler {
    private BookView bookView;

    UpdateHandler(BookView bookView) {
        this.bookView = bookView;
    }

    @Override
    public final void handleMessage(Message message) {
        this.bookView.loadBook(this.bookView.getCurrent().toString(), false);
    }
}
