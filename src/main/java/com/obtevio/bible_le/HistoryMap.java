package com.obtevio.bible_le;

import android.preference.PreferenceManager;

import java.util.LinkedHashMap;
import java.util.Map;

final class HistoryMap extends LinkedHashMap {
    private Browser browser;

    HistoryMap(Browser browser) {
        this(browser, (byte) 0);
    }

    private HistoryMap(Browser browser, byte b) {
        super();
        this.browser = browser;
    }

    // Trims the history to the "MaxHistory" preference; a value of 0 or less keeps everything.
    @Override
    protected final boolean removeEldestEntry(Map.Entry entry) {
        // Read on every insertion, so a changed preference applies at the next put; a non-numeric
        // value throws NumberFormatException.
        int parseInt = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(this.browser).getString("MaxHistory", "20"));
        return parseInt > 0 && size() > parseInt;
    }
}
