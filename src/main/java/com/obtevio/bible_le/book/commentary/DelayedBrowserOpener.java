/*
 * Waits two seconds on the thread that runs it, then loads reference "1 1 1 1" in the view behind
 * the owning no-results runnable and records that visit through the Browser context.
 */
package com.obtevio.bible_le.book.commentary;

import com.obtevio.bible_le.Browser;
import com.obtevio.bible_le.book.BookView;
import com.obtevio.bible_le.util.BibleUtils;

final class DelayedBrowserOpener implements Runnable {
    private ResultDisplayRunnable owner;

    DelayedBrowserOpener(ResultDisplayRunnable owner) {
        this.owner = owner;
    }

    public final void run() {
        try {
            // An interrupt only ends the wait early; it is swallowed and the book still loads.
            Thread.sleep(2000L);
        } catch (Throwable e) {
            // Do nothing
        }
        BookView book = owner.owner.host;
        book.loadBook("1 1 1 1", false);
        ((Browser) BibleUtils.getContext()).recordVisit(book, book.getCurrent());
    }
}
