package com.obtevio.bible_le.book.bible;

import android.view.View;

// CLASS: AddVerseRefreshListener
final class AddVerseRefreshListener implements View.OnClickListener {
    @Override
    public final void onClick(final View v) {
        // Delegates to showVerseDialog; this listener keeps no state of its own.
        AddVerse.showVerseDialog(this.addVerse);
    }

    private AddVerse addVerse;

    AddVerseRefreshListener(final AddVerse addVerse) {
        super();
        this.addVerse = addVerse;
    }
}
