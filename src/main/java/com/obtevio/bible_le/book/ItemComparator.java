/*
 * Sorts VerseLabels by their number.
 */
package com.obtevio.bible_le.book;

import java.util.Comparator;

public final class ItemComparator implements Comparator {
    // Orders by number, highest first.
    @Override
    public final int compare(Object obj, Object obj2) {
        VerseLabel verseLabel = (VerseLabel) obj;
        VerseLabel verseLabel2 = (VerseLabel) obj2;
        // Explicit comparisons, not subtraction, give 1, -1 or 0. For example, 3 against 7 returns
        // 1, which places 7 first.
        return verseLabel2.getNumber() > verseLabel.getNumber() ? 1 : verseLabel.getNumber() > verseLabel2.getNumber() ? -1 : 0;
    }
}
