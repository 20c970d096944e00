/*
 * Applies a translation picked from a list. When the picked code differs from the stored one, it
 * saves the code under ReadingPlanTranslation, updates the label and clicks the layout. It then
 * reloads plan progress, the passages and the translation panel, in that order.
 */
package com.obtevio.bible_le.book.readingPlan;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class TranslationItemClickListener implements AdapterView.OnItemClickListener {
  private ReadingPlanBook activity;
  private final SharedPreferences preferences;
  private final TextView label;
  private final RelativeLayout layout;

  TranslationItemClickListener(ReadingPlanBook a, SharedPreferences prefs, TextView l, RelativeLayout lay) {
    activity = a;
    this.preferences = prefs;
    this.label = l;
    this.layout = lay;
  }

  public final void onItemClick(final AdapterView<?> a, final View v, final int itemPosition, final long itemId) {
    // store in preferences
    String oldShort = ReadingPlanBook.resolveTranslation(preferences.getString("ReadingPlanTranslation", ""));
    String shortCode = (String) a.getItemAtPosition(itemPosition);
    // Picking the translation already in use changes nothing, not even the label.
    if (!shortCode.equals(oldShort)) {
      SharedPreferences.Editor prefEditor = preferences.edit();
      
      prefEditor.putString("ReadingPlanTranslation", shortCode);
      // commit writes synchronously, so the new value is stored before the reloads below run.
      prefEditor.commit();
      
      label.setText(shortCode);
      layout.performClick();
      
      activity.loadPlanProgress();
      activity.showPassages();
      activity.populateTranslationPanel();
    }
  }
}
