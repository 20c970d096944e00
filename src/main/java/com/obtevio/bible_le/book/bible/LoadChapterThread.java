/*
 * Loads the current chapter's passage and hands the display work to the book view's handler2. It
 * reads the reference held by the view that owns the VerseAdapter and fetches a range from word 1
 * up to a count given by the reader. If that range returns nothing, it retries at the fixed
 * reference "1 1 1 1". It then replaces the adapter's item, key and note maps and its row colours.
 * Finally it posts either an intro link or a hide step, followed by the annotation step that
 * receives the results.
 */
package com.obtevio.bible_le.book.bible;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.Log;

import com.obtevio.bible_le.R;
import com.obtevio.bible_le.util.BibleUtils;

import java.util.Arrays;
import java.util.HashMap;

/**
 * Loads a chapter in the background.
 */
final class LoadChapterThread extends Thread {

    /**
     * Reached through owner.owner to get the book view, which holds the reader, the current
     * reference and handler2.
     */
    final VerseAdapter owner;
    /**
     * division, book and chapter are only passed on to ChapterAnnotationThread; the passage itself
     * is taken from the view's current reference.
     */
    private final int division;
    private final int book;
    private final int chapter;
    private final boolean showNotes;
    private final boolean showHighlights;
    private final boolean showUnderlines;
    private final boolean showBookmarks;
    private final boolean showSessions;
    private final boolean showVerseSelections;

    /**
     * Creates a new LoadChapterThread instance.
     */
    LoadChapterThread(
            final VerseAdapter owner, final int division,
            final int book, final int chapter,
            final boolean showNotes, final boolean showHighlights, final boolean showUnderlines, final boolean showBookmarks, final boolean showSessions, final boolean showVerseSelections) {

        super();
        this.owner = owner;
        this.division = division;
        this.book = book;
        this.chapter = chapter;
        this.showNotes = showNotes;
        this.showHighlights = showHighlights;
        this.showUnderlines = showUnderlines;
        this.showBookmarks = showBookmarks;
        this.showSessions = showSessions;
        this.showVerseSelections = showVerseSelections;
    }

    /**
     * (Non Javadoc)
     *
     * @see Thread#run()
     */
    @Override
    public final void run() {

        // Start and end are both parsed from the same current reference. The start is set to word
        // 1, and the end to the count the reader reports for that position.
        BibleReference startReference = BibleReference.parse(owner.owner.getReference().toString());
        startReference.setWord(1);
        BibleReference endReference = BibleReference.parse(owner.owner.getReference().toString());
        try {

            endReference.setWord(owner.owner.getReader().getVerseCount(owner.owner.getReference().getBook(), owner.owner.getReference().getChapter(), owner.owner.getReference().getVerse()));

        } catch (final Exception ex) {

            // A failed count lookup is only logged, and the end keeps the word it was parsed with.
            Log.e("Bible", "Unable to set end reference", ex);

        }

        // An empty result starts the fallback below, which repeats the same word-1-to-count range
        // at the fixed reference.
        SearchResult[] searchResults = owner.owner.getReader().getPassage2(startReference, endReference);
        if (searchResults.length == 0) {

            // Try getting the default start location
            startReference = BibleReference.parse("1 1 1 1");
            endReference = BibleReference.parse("1 1 1 1");
            try {

                endReference.setWord(owner.owner.getReader().getVerseCount(1, 1, 1));

            } catch (final Exception ex) {

                Log.e("Bible", "Unable to set end reference", ex);

            }
            searchResults = owner.owner.getReader().getPassage2(startReference, endReference);

        }
        // The adapter's maps are replaced on this thread before anything is posted, and rowColours
        // gets one zero entry per result.
        owner.itemMap = new HashMap<>();
        owner.keyMap = new HashMap<>();
        owner.noteMap = new HashMap<>();
        owner.rowColours = new int[searchResults.length];
        Arrays.fill(owner.rowColours, 0);
        if ((searchResults != null) && (searchResults.length > 0)) {

            BookIntroSpan introHandler;
            // When the book has a heading and there is a second result, the intro handler is
            // taken from the second result instead of the first.
            if (owner.owner.getReader().hasHeadings() && (searchResults.length > 1)) {

                introHandler = searchResults[1].getHandler();

            } else {

                introHandler = searchResults[0].getHandler();

            }
            // A result with no handler gives no intro link, and the word panel is hidden instead.
            if (introHandler != null) {

                final Spannable line = SpannableString.valueOf(BibleUtils.getContext().getResources().getString(R.string.chapter_intro));
                // The handler spans the whole chapter_intro string, from 0 to its length;
                // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the span.
                line.setSpan(introHandler, 0, line.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                owner.owner.handler2.post(new ShowLinkTextRunnable(this, line));

            } else {

                owner.owner.handler2.post(new HideWordPanelRunnable(this));

            }

        } else {

            owner.owner.handler2.post(new HideNotesPanelRunnable(this));

        }
        // Posted last, so it runs on the handler's queue after the intro or hide step.
        // Handler.post calls its run() on the handler's thread and does not start it as a new
        // thread.
        owner.owner.handler2.post(new ChapterAnnotationThread(this, division, book, chapter, this.showNotes, this.showHighlights, this.showUnderlines, this.showBookmarks, this.showSessions, this.showVerseSelections, searchResults));

    }

}
