package com.obtevio.bible_le.book.dictionary;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.obtevio.bible_le.util.BibleUtils;

/**
 * Stores the dictionary reference under the key "DictionaryReference".
 */
final class ReferenceSaver extends Thread {
    /** Parent object */
    private DictionaryPage host;

    /** The reference to save */
    private final PassageReference reference;

    /**
     * Creates the thread.
     * 
     * @param host the object that spawned this thread
     * @param reference the reference to save
     */
    ReferenceSaver(final DictionaryPage host, final PassageReference reference) {
        super();
        this.host = host;
        this.reference = reference;
    }

    /**
     * Saves the reference in the preferences.
     */
    public final void run() {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(BibleUtils.getContext());

        final SharedPreferences.Editor editor = prefs.edit();

        // Save the verse reference.
        editor.putString("DictionaryReference", reference.toString());

        // commit() writes synchronously, so it blocks only this worker thread and not the UI.
        editor.commit();
    }
}
