/*
 * Key handler that turns the volume keys into word-by-word stepping in the fragment. On key
 * release it scrolls verseList, moves the reference one word back or forward through the reader's
 * offsetVerse, shows it with showReference, and rebuilds the Browser's last-entry label from the
 * description, the title text and the word number. Both volume keys return true, so their down and
 * up events are consumed rather than passed on; any other key returns false.
 */
package com.obtevio.bible_le.book.bible;

import android.view.KeyEvent;
import android.view.View;

import com.obtevio.bible_le.Browser;
import com.obtevio.bible_le.util.BibleUtils;

/*package*/ final class KeyNavigationListener implements View.OnKeyListener {
    private BibleBookView fragment;

    KeyNavigationListener(BibleBookView fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        switch(keyCode) {
            // volume up: previous verse
            case 24:
                label67: {
                    // Only ACTION_UP (1) acts, so one press moves one step even though the down
                    // event is consumed as well.
                    if(event.getAction() == 1) {
                        this.fragment.verseList.setSelectionFromTop(this.fragment.verseList.getFirstVisiblePosition(), 10);
                        BibleReference reference = this.fragment.getReference();
                        int word = reference.getWord();

                        try {
                            // A word of 1 or less ends the step here: no offset and no label
                            // update, yet the key still returns true.
                            if(word <= 1) {
                                break label67;
                            }

                            // The label reads titleView after showReference has run. For a title
                            // "John 3", separator ':' and word 16, a source without headings gives
                            // "<description> John 3:16", and with headings the number shown is 15;
                            // with Christ words no separator or number is appended.
                            this.fragment.showReference(this.fragment.getReader().offsetVerse(reference, -1), true);
                            ((Browser)BibleUtils.getContext()).setLastEntryLabel(this.fragment.getReader().getDescription() + " " + this.fragment.titleView.getText().toString() + (this.fragment.getReader().hasChristWords() ?
                                    "" : String.valueOf(this.fragment.getReader().getVerseSeparator()) + (this.fragment.getReader().hasHeadings() ?
                                    this.fragment.getReference().getWord() - 1 : this.fragment.getReference().getWord())));
                        } catch (Exception e) {
                            // Any exception from the reader or the Browser cast is swallowed,
                            // leaving the list where the scroll above put it.
                            ;
                        }
                    }
                }

                return true;
            // volume down: next verse
            case 25:
                if(event.getAction() == 1) {
                    // From word 1 the list scrolls to position 1; otherwise it scrolls to two rows
                    // past the first visible one, 10 pixels from the top.
                    if(this.fragment.getReference().getWord() == 1) {
                        this.fragment.verseList.setSelectionFromTop(1, 10);
                    } else {
                        this.fragment.verseList.setSelectionFromTop(this.fragment.verseList.getFirstVisiblePosition() + 2, 10);
                    }

                    try {
                        BibleReference reference = this.fragment.getReference();
                        // Advancing stops once the word reaches the count from getVerseCount for
                        // this book, chapter and verse; for example, word 20 of 20 does not move.
                        if(reference.getWord() < this.fragment.getReader().getVerseCount(reference.getBook(), reference.getChapter(), reference.getVerse())) {
                            this.fragment.showReference(this.fragment.getReader().offsetVerse(this.fragment.getReference(), 1), true);
                            ((Browser)BibleUtils.getContext()).setLastEntryLabel(this.fragment.getReader().getDescription() + " " + this.fragment.titleView.getText().toString() + (this.fragment.getReader().hasChristWords() ?
                                    "" : String.valueOf(this.fragment.getReader().getVerseSeparator()) + (this.fragment.getReader().hasHeadings() ?
                                    this.fragment.getReference().getWord() - 1 : this.fragment.getReference().getWord())));
                        }

                    } catch (Exception e) {
                        ;
                    }
                }

                return true;
            default:
                return false;
        }
    }
}
