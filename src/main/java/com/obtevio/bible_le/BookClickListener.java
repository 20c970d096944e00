/*
 * Deletes a catalogue book's files when its confirm button is clicked and marks the entry not
 * downloaded. It then queues ClickRefreshTask on the library's download handler, which reloads the
 * catalogue and redraws the list.
 */
package com.obtevio.bible_le;

import android.view.View;

import com.obtevio.bible_le.book.CatalogueEntry;

final class BookClickListener implements View.OnClickListener {
    /**
     * Package-visible so ClickRefreshTask can reach the library through this listener.
     */
    final ConfirmBookDeleteListener owner;
    private final CatalogueEntry book;

    BookClickListener(ConfirmBookDeleteListener confirmBookDeleteListener, CatalogueEntry bookInfo2) {
        this.owner = confirmBookDeleteListener;
        this.book = bookInfo2;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        BookManager.getInstance().deleteBookFiles(this.owner.library, this.book.getFileName(), this.book.getType());
        this.book.markNotDownloaded();
        this.owner.library.downloadHandler.post(new ClickRefreshTask(this));
    }
}
