/*
 * Opens the selected-verses screen for a result with request code 2, passing the editor's verse
 * selection id. For a new note, or one with no selection, an empty VerseSelection is saved first
 * when the current book has no selected items, so the screen gets a real id. In every other case
 * the id the editor already holds is passed unchanged.
 */
package com.obtevio.bible_le;

import android.content.Intent;
import android.view.View;

import com.obtevio.bible_le.entity.VerseSelection;
import com.obtevio.bible_le.util.BibleUtils;

final class VerseSelectListener implements View.OnClickListener { 

  VerseSelectListener(final NoteEditor activity) {
    owner = activity;
  }

  @Override
  public final void onClick(final View view) { 

    if((owner.note == null || owner.verseSelectionId <= 0) && BookManager.getInstance().getCurrentBook().getItems().length == 0) { 

      VerseSelection verseSelection = 
        (VerseSelection)BibleUtils.getDatabase().create("VerseSelection");
      
      verseSelection = 
        (VerseSelection)BibleUtils.getDatabase().save(verseSelection);
      
      owner.verseSelectionId = verseSelection.getId();

    }

    Intent intent = new Intent("com.obtevio.intent.action.SELECTEDVERSES");
    intent.putExtra("VerseSelectionId", owner.verseSelectionId);
    intent.putExtra("Notes", false);
    owner.startActivityForResult(intent, 2);
      
  }

  private NoteEditor owner;

}
