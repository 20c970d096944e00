/*
 * Restores the saved status and price choices as spinner positions, and fills the language spinner
 * with "All" plus each distinct non-empty language found in the catalogue. The okay button's
 * listener gets the language adapter so it can read the choice; cancel has its own listener.
 */
package com.obtevio.bible_le;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.Toast;

import com.obtevio.bible_le.book.CatalogueEntry;

/** Lets the user filter the library by status, price and language. */
public class LibraryFilter extends Activity
{
   @Override
   protected void onCreate(Bundle savedInstanceState)
   {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.library_filter);
      SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
      // Status and price are stored as spinner positions with default 0; language is stored by
      // name with default "All".
      int filterStatus = prefs.getInt("LibraryFilterStatus", 0);
      int filterPrice = prefs.getInt("LibraryFilterPrice", 0);
      String filterLanguage = prefs.getString("LibraryFilterLanguage", "All");
      
      Spinner s = (Spinner)findViewById(R.id.LibraryFilterStatus);
      s.setSelection(filterStatus);
      s = (Spinner)findViewById(R.id.LibraryFilterPrice);
      s.setSelection(filterPrice);
      s = (Spinner)findViewById(R.id.LibraryFilterLanguage);
      SpinnerAdapter languageAdapter = s.getAdapter();
      // An adapter supplied by the layout is kept and taken to be an ArrayAdapter of strings;
      // otherwise an empty one is made.
      if (languageAdapter == null)
      {
         languageAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
         ((ArrayAdapter<String>)languageAdapter).setDropDownViewResource(
            android.R.layout.simple_spinner_dropdown_item);
         s.setAdapter(languageAdapter);
      }

      CatalogueManager manager = CatalogueManager.getInstance();
      CatalogueEntry book;
      String language;
      int i = 1;

      ((ArrayAdapter<String>)languageAdapter).add("All");
      
      // Books are fetched from index 1 upward until getBook returns null, and the getPosition
      // check keeps each language to a single entry.
      do
      {
         book = manager.getBook(i);
         if (book != null)
         {
            language = book.getLanguage();
            if (language != null && !"".equals(language) && 
                  ((ArrayAdapter<String>) languageAdapter).getPosition(language) < 0)
               ((ArrayAdapter<String>) languageAdapter).add(language);
            i++;
         }
      }
      while (book != null);
      
      // A count of 1 means only "All" is present, so a toast is shown and the saved language is
      // not restored.
      if (languageAdapter.getCount() == 1)
         Toast.makeText(this, R.string.library_filter_toast, Toast.LENGTH_LONG).show();
      else
      {
         ((ArrayAdapter<String>) languageAdapter).sort(new StringComparator(this));
         // Restore previous filter selection.
         s.setSelection(((ArrayAdapter<String>) languageAdapter).getPosition(filterLanguage));
      }

      final Button filterBtn = (Button)findViewById(R.id.library_filter_okay);
      filterBtn.setOnClickListener(new LibraryFilterApplyListener(this, 
            (ArrayAdapter<String>) languageAdapter));

      final Button cancelBtn = (Button)findViewById(R.id.library_filter_cancel);
      cancelBtn.setOnClickListener(new LibraryFilterCancelListener(this));
   }
}
