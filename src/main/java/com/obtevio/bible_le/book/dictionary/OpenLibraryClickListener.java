/*
 * Click handler for a catalogue book. It deletes that book's files through BookManager, then opens
 * the library screen via the LIBRARY intent action, with the book's file name in the InstallBook
 * extra.
 */
package com.obtevio.bible_le.book.dictionary;

import android.content.Intent;
import android.view.View;

import com.obtevio.bible_le.BookManager;
import com.obtevio.bible_le.book.CatalogueEntry;
import com.obtevio.bible_le.util.BibleUtils;

final class OpenLibraryClickListener implements View.OnClickListener {
    private ChildClickListener owner;
    private final CatalogueEntry book;

    OpenLibraryClickListener(ChildClickListener owner, CatalogueEntry book) {
        this.owner = owner;
        this.book = book;
    }

    @Override
    public final void onClick(View v) {
        // Deletion runs before the intent is built, so the files are already gone when the library
        // screen is asked to start.
        BookManager.getInstance().deleteBookFiles(BibleUtils.getContext(), book.getFileName(), book.getType());
        Intent i = new Intent("com.obtevio.intent.action.LIBRARY");
        i.putExtra("InstallBook", book.getFileName());
        BibleUtils.getContext().startActivity(i);
    }
}
