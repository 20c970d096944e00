/*
 * Opens the session picker, but only while a Bible is the current book. Otherwise it shows a long
 * toast asking the user to switch.
 */
package com.obtevio.bible_le.book;

import android.content.Intent;
import android.widget.Toast;

import com.obtevio.bible_le.BookManager;
import com.obtevio.bible_le.book.bible.BibleBookView;
import com.obtevio.bible_le.util.BibleUtils;

final class PickSessionAction implements Runnable {
    private BookView bookView;

    PickSessionAction(BookView bookView) {
        this.bookView = bookView;
    }

    @Override
    public final void run() {
        // The check uses BookManager's current book, not the bookView held here.
        if (BookManager.getInstance().getCurrentBook() instanceof BibleBookView) {
            Intent intent = new Intent("com.obtevio.intent.action.PICKSESSION");
            BibleUtils.getContext().startActivity(intent);
        } else {
            Toast.makeText(BibleUtils.getContext(), "Please switch to a Bible to use this tool.", 1).show();
        }
    }
}
