/*
 * Closes the filter screen with result code -1 and writes no preferences, so the saved filters
 * stay as they were.
 */
package com.obtevio.bible_le;

import android.view.View;

final class LibraryFilterCancelListener implements View.OnClickListener {
    private LibraryFilter filter;

    LibraryFilterCancelListener(LibraryFilter libraryFilter) {
        this.filter = libraryFilter;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.filter.setResult(-1);
        this.filter.finish();
    }
}
