/*
 * A LinearLayout created in code that keeps the BibleBookView passed to its constructor.
 */
package com.obtevio.bible_le.book.bible;

import android.content.Context;
import android.widget.LinearLayout;

public final class BibleLayout extends LinearLayout {
    private BibleBookView fragment;

    public BibleLayout(BibleBookView fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }
}
