/*
 * Opens the search screen that fits the held book view: Bible search for a BibleBookView and
 * dictionary search for a DictionaryPage.
 */
package com.obtevio.bible_le.book;

import android.content.Intent;

import com.obtevio.bible_le.book.bible.BibleBookView;
import com.obtevio.bible_le.book.dictionary.DictionaryPage;
import com.obtevio.bible_le.util.BibleUtils;

final class SearchAction implements Runnable {
    private BookView bookView;

    SearchAction(BookView bookView) {
        this.bookView = bookView;
    }

    @Override
    public final void run() {
        // Any other view type, not only a commentary, falls through to the commentary search
        // action.
        Intent intent = this.bookView instanceof BibleBookView ? new Intent("com.obtevio.intent.action.BIBLESEARCH") : this.bookView instanceof DictionaryPage ? new Intent("com.obtevio.intent.action.DICTIONARYSEARCH") : new Intent("com.obtevio.intent.action.COMMENTARYSEARCH");
        BibleUtils.getContext().startActivity(intent);
    }
}
