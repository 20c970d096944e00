/*
 * Reloads the catalogue and then rebuilds the library's book list, in that order so the list shows
 * the reloaded data.
 */
package com.obtevio.bible_le;

final class ClickRefreshTask implements Runnable {
    private BookClickListener clickListener;

    ClickRefreshTask(BookClickListener bookClickListener) {
        this.clickListener = bookClickListener;
    }

    @Override // java.lang.Runnable
    public final void run() {
        CatalogueManager.getInstance().loadCatalogue();
        this.clickListener.owner.library.refreshBookList();
    }
}
