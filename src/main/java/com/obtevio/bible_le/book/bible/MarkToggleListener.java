package com.obtevio.bible_le.book.bible;

import com.obtevio.bible_le.entity.Highlight;
import com.obtevio.bible_le.entity.Underline;
import com.obtevio.query.Record;

import java.util.HashMap;

/**
 * Toggles a highlight or underline in the book view's two-level caches, keyed first by verse and
 * then by word. A record already present at that verse and word is removed; otherwise it is added,
 * and a verse's inner map is created on first use. Records of any other type are ignored, and only
 * the in-memory maps change.
 */
final class MarkToggleListener implements SelectionListener {

    private BibleBookView owner;

    /**
     * Creates a new MarkToggleListener instance.
     */
    MarkToggleListener(final BibleBookView owner) {

        this.owner = owner;

    }

    /**
     * (Non Javadoc)
     *
     * @see SelectionListener#onSelected(Record)
     */
    @Override
    public final void onSelected(final Record record) {

        if (record instanceof Highlight) {

            final Highlight highlight = (Highlight) record;
            final HashMap<Integer, Highlight> innerCache = owner.highlightMap.get(highlight.getVerse());
            if (innerCache != null) {

                // Presence is tested by word alone, so any Highlight at the same word counts and
                // is removed rather than replaced by the new one.
                if (innerCache.get(highlight.getWord()) != null) {

                    innerCache.remove(highlight.getWord());

                } else {

                    innerCache.put(highlight.getWord(), highlight);

                }

            } else {

                // Inner maps emptied by removals stay in highlightMap.
                final HashMap<Integer, Highlight> newInnerCache = new HashMap<Integer, Highlight>();
                newInnerCache.put(highlight.getWord(), highlight);
                owner.highlightMap.put(highlight.getVerse(), newInnerCache);

            }

        } else if (record instanceof Underline) {

            final Underline underline = (Underline) record;
            final HashMap<Integer, Underline> innerCache = owner.underlineMap.get(underline.getVerse());
            if (innerCache != null) {

                // Same toggle as for highlights: an existing entry at the word is removed, and an
                // absent one is added.
                if (innerCache.get(underline.getWord()) != null) {

                    innerCache.remove(underline.getWord());

                } else {

                    innerCache.put(underline.getWord(), underline);

                }

            } else {

                final HashMap<Integer, Underline> newInnerCache = new HashMap<Integer, Underline>();
                newInnerCache.put(underline.getWord(), underline);
                owner.underlineMap.put(underline.getVerse(), newInnerCache);

            }

        }

    }

}
