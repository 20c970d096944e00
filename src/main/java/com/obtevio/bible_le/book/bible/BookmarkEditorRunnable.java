/*
 * Runnable posted by BookmarkClickListener that starts the activity for the EDITBOOKMARK action
 * for the fragment's current reference and then clicks gridLayout.
 */
package com.obtevio.bible_le.book.bible;

import android.content.Intent;

import com.obtevio.bible_le.util.BibleUtils;

/*package*/ final class BookmarkEditorRunnable implements Runnable {
    private BookmarkClickListener editor;

    BookmarkEditorRunnable(BookmarkClickListener editor) {
        this.editor = editor;
    }

    @Override
    public final void run() {
        Intent intent = new Intent("com.obtevio.intent.action.EDITBOOKMARK");
        // Mode 0 and the reference string are the only two extras the receiving activity gets.
        intent.putExtra("Mode", 0);
        intent.putExtra("Reference", this.editor.fragment.getReference().toString());
        BibleUtils.getContext().startActivity(intent);
        this.editor.fragment.gridLayout.performClick();
    }
}
