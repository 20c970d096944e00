package com.obtevio.bible_le.book.dictionary;

import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.obtevio.bible_le.BookManager;
import com.obtevio.bible_le.R;
import com.obtevio.bible_le.util.BibleUtils;
import com.obtevio.bible_le.widget.Panel;

/**
 * Navigates to the dictionary entry for a typed number, or shows an invalid-reference toast.
 */
final class StrongsLookupListener implements View.OnClickListener {
    /** The dictionary number to lookup */
    private final TextView input;
    /** The drawer to close */
    private final Panel panel;
    /** Parent object */
    private DictionaryPage host;

    /**
     * Creates the listener.
     * 
     * @param host the page that owns this listener
     * @param input the text view that contains the dictionary number
     * @param panel the drawer that closes when the entry is looked up
     */
    StrongsLookupListener(DictionaryPage host, final TextView input, final Panel panel) {
        this.host = host;
        this.input = input;
        this.panel = panel;
    }

    /**
     * Looks up the dictionary entry for the entered number.
     * 
     * @param view not used
     */
    public final void onClick(final View view) {
        int wordNumber, bookNumber, chapterNumber, verseNumber;

        // Get the entry reference number from the text input block.
        final String wordText = this.input.getText().toString();

        // Empty or non-numeric input leaves 0, which is treated as invalid.
        wordNumber = 0;
        try {
            wordNumber = Integer.parseInt(wordText);
        }
        catch (NumberFormatException nfe) {
        }

        if (wordNumber != 0) {
            bookNumber = 1;
            final DictionaryPage book = (DictionaryPage) BookManager.getInstance().getCurrentBook();
            // Numbers map to chapters of 100 entries. Below 100 the verse is the number itself;
            // from 100 on it is shifted by one. For example, 5 gives chapter 1 verse 5, 123 gives
            // chapter 2 verse 24, and 200 gives chapter 3 verse 1.
            chapterNumber = wordNumber / 100 + 1;
            verseNumber = wordNumber % 100;
            if (wordNumber > 99) {
                verseNumber++;
            }

            try {
                // Out-of-range numbers clear the input and show a toast, and the drawer stays
                // open.
                if (chapterNumber <= book.getReader().getBookCount(bookNumber)
                        && verseNumber <= book.getReader().getVerseCount(bookNumber, chapterNumber, bookNumber)) {

                    // For example, 123 produces the reference string "1 2 1 24".
                    PassageReference reference = PassageReference.parse(bookNumber + " " + chapterNumber + " "
                            + bookNumber + " " + (verseNumber));
                    host.navigateTo(reference);

                    // Close the drawer.
                    this.panel.setOpen(false);
                } else {
                    Toast.makeText(BibleUtils.getContext(), R.string.invalid_reference, Toast.LENGTH_SHORT).show();
                    input.setText("");
                }
            }
            catch (Exception e) {
                // A failure here is only logged: the input is kept and no toast is shown.
                Log.e("StrongsLookup", "Unable to validate Strong's reference.", e);
            }
        } else {
            input.setText("");
            Toast.makeText(BibleUtils.getContext(), R.string.invalid_reference, Toast.LENGTH_SHORT).show();
        }
    }
}
