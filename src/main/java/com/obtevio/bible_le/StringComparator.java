/*
 * Compares two objects as Strings in natural lexicographic order, so "B" sorts before "a".
 * Arguments that are not Strings throw ClassCastException.
 */
package com.obtevio.bible_le;

import java.util.Comparator;

final class StringComparator implements Comparator {
    private LibraryFilter filter;

    StringComparator(LibraryFilter filter) {
        this(filter, (byte) 0);
    }

    private StringComparator(LibraryFilter filter, byte b) {
        this.filter = filter;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        return ((String) obj).compareTo((String) obj2);
    }
}
