/*
 * Background thread that waits two seconds, then posts a HideViewsRunnable to the book view's
 * handler2.
 */
package com.obtevio.bible_le.book.bible;

final class DelayedPostThread extends Thread {
    final BibleBookView bible;

    DelayedPostThread(BibleBookView b) {
        bible = b;
    }

    @Override
    public final void run() {
        try {
            // An interrupt only cuts the wait short; the runnable is still posted.
            Thread.sleep(2000L);
        } catch (final Exception e) {
        }
        bible.handler2.post(new HideViewsRunnable(this));
    }
}
