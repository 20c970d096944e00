package com.obtevio.bible_le.book.bible;

import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.obtevio.bible_le.book.CatalogueEntry;

/**
 * Persists each parallel book's checked state as a boolean under "Parallel_" plus the name. For
 * example, a book named "X" uses the key "Parallel_X".
 */
final class ParallelItemClickListener implements OnItemClickListener {
  private ParallelView view;
  ParallelItemClickListener(final ParallelView view) {
    this.view = view;
  }
  @Override
  public final void onItemClick(final AdapterView<?> av, final View v, final int i,
      final long l) {
    final CatalogueEntry bi =
      (CatalogueEntry) ((ParallelListAdapter) view.listView.getAdapter()).getItem(i);
    final Editor ed = PreferenceManager.getDefaultSharedPreferences(view).edit();
    // ListView has already toggled the item before this runs, so the new state is what gets saved.
    ed.putBoolean("Parallel_" + bi.getName(), view.listView.isItemChecked(i));
    ed.commit();
  }

}
