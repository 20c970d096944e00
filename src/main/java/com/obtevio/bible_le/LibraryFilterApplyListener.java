/*
 * Saves the filter screen's three spinner choices to the default shared preferences, under the
 * keys LibraryAdapter reads, then closes the screen.
 */
package com.obtevio.bible_le;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

final class LibraryFilterApplyListener implements View.OnClickListener {
    private final ArrayAdapter adapter;
    private LibraryFilter filter;

    LibraryFilterApplyListener(LibraryFilter libraryFilter, ArrayAdapter arrayAdapter) {
        this.filter = libraryFilter;
        this.adapter = arrayAdapter;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Spinner spinner = (Spinner) this.filter.findViewById(R.id.LibraryFilterStatus);
        Spinner spinner2 = (Spinner) this.filter.findViewById(R.id.LibraryFilterPrice);
        Spinner spinner3 = (Spinner) this.filter.findViewById(R.id.LibraryFilterLanguage);
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(this.filter).edit();
        // Status and price are stored as spinner positions, so the order of each spinner's items
        // sets the meaning LibraryAdapter gives to 0, 1 and 2.
        edit.putInt("LibraryFilterStatus", spinner.getSelectedItemPosition());
        edit.putInt("LibraryFilterPrice", spinner2.getSelectedItemPosition());
        // Language is stored as the chosen item's text, which LibraryAdapter compares with "All"
        // and with each book's language.
        edit.putString("LibraryFilterLanguage", (String) this.adapter.getItem(spinner3.getSelectedItemPosition()));
        // commit writes synchronously, so the values are stored before the screen finishes.
        edit.commit();
        this.filter.setResult(0);
        this.filter.finish();
    }
}
