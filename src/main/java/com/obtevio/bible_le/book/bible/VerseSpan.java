package com.obtevio.bible_le.book.bible;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;

import com.obtevio.bible_le.BookManager;
import com.obtevio.bible_le.Browser;
import com.obtevio.bible_le.book.BookItem;
import com.obtevio.bible_le.book.BookView;
import com.obtevio.bible_le.util.BibleUtils;
import com.obtevio.bible_le.util.VersificationMapper;

/**
 * Makes a verse number clickable. A click jumps the current BibleBookView to the verse, updates
 * the label of the last history entry and toggles the verse's selection. updateDrawState colours
 * the number by whether the current book has the verse selected. Both methods look up the current
 * book through BookManager rather than keeping a view.
 */
public final class VerseSpan extends ClickableSpan {
    private final BibleReference verse;
    private final Context context;

    protected VerseSpan(final Context ctx, final BibleReference ref) {
        super();
        this.verse = ref;
        this.context = ctx;
    }

    @Override
    public final void onClick(final View view) {
        // The current book must be a BibleBookView, or this cast throws.
        final BibleBookView bible = (BibleBookView) BookManager.getInstance().getCurrentBook();
        final int[] ref = VersificationMapper.toStandardRef(bible.getReader().getDescription(),
                verse.getBook(), verse.getChapter(), verse.getVerse(),
                verse.getWord());
        final BibleReference refWord = BibleReference.parse(ref[0] + " " + ref[1] + " " + ref[2] + " " + ref[3]);
        bible.loadBook(refWord.toString(), true);

        // Get the current book name and chapter
        int bookCount = 0;
        // If the count cannot be read it stays 0, which is not 1, so the book name is still shown.
        try {
            bookCount = bible.getReader().getBookCount(bible.getReference().getBook());
        } catch (final Exception e) {
            Log.e("VerseSpan", "Unable to get book count while updating history", e);
        }
        String bookName = "";
        // The book name is left out only when the count is exactly one.
        if (bookCount != 1) {
            bookName = bible.getReader().getBookName(bible.getReference().getBook(),
                    bible.getReference().getChapter()) + " ";
        }
        // The reference is read after loadBook. Example: description D, book name N, verse 16,
        // separator ':' and word 2 give "D N 16:2"; when the reader has Christ words, the ":2"
        // part is dropped.
        final String label = bookName + bible.getReference().getVerse();
        ((Browser) BibleUtils.getContext()).setLastEntryLabel(bible.getReader().getDescription() + " " + label
                + (bible.getReader().hasChristWords() ? "" : String.valueOf(bible.getReader().getVerseSeparator()) + bible.getReference().getWord()));

        bible.toggleItem((BookItem) verse);
        view.invalidate();
    }

    @Override
    public final void updateDrawState(final TextPaint ds) {
        final BookView view = BookManager.getInstance().getCurrentBook();
        // Leaves the paint colour unchanged when the current book is not a Bible view.
        if (view instanceof BibleBookView) {
            final BibleBookView bible = (BibleBookView) view;
            if (bible != null) {
                final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
                // Use the selected colour for the number of a selected verse
                if (bible.containsVerse(verse)) {
                    ds.setColor(preferences.getInt("SelectedVerseNumberColour", 0xffff7900));
                } else {
                    ds.setColor(preferences.getInt("VerseNumberColour", 0xff007979));
                }
            }
        }
    }
}
