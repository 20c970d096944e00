package com.obtevio.bible_le.book.dictionary;

import android.view.View;
import android.widget.Button;

/**
 * Makes the clicked button's label the current topic and reloads the page. The view must be a
 * Button, or the cast throws.
 */
final class WordButtonListener implements View.OnClickListener {
    /** Parent object */
    private DictionaryPage host;

    /**
     * Creates the listener.
     * 
     * @param host the page that owns this listener
     */
    WordButtonListener(DictionaryPage host) {
        this.host = host;
    }

    /**
     * {@inheritDoc}
     */
    public final void onClick(View view) {
        // Get the word label of the button that was clicked.
        this.host.topicId = ((Button) view).getText().toString();

        // Refresh the page to go to the new selected topic.
        DictionaryPage.setUpSearchPanel(this.host);
    }
}
