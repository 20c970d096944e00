/*
 * Thread that, once started, stores the fragment's default item as a string in the default shared
 * preferences, using the fragment's title as the key.
 */
package com.obtevio.bible_le.book.bible;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.obtevio.bible_le.util.BibleUtils;

/*package*/ final class PrefsSaveThread extends Thread {
    private BibleBookView fragment;

    PrefsSaveThread(BibleBookView fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        SharedPreferences.Editor ed;
        (ed = PreferenceManager.getDefaultSharedPreferences(BibleUtils.getContext()).edit()).putString(this.fragment.getTitle(), this.fragment.getDefaultItem().toString());
        // commit blocks until the write finishes; running it here keeps that wait off the thread
        // that calls start().
        ed.commit();
    }
}
