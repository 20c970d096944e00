/*
 * Shares the note open in NoteViewer through the system chooser, as a SEND intent. It reads the
 * title, note text and subject text from the viewer's views. When the current book has a reader
 * and the viewer has verse selections, it adds each reference along with the book's catalogue
 * title. The same combined text goes into both the standard text extra and an "sms_body" extra.
 */
package com.obtevio.bible_le;

import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import com.obtevio.bible_le.book.BibleTextSource;
import com.obtevio.bible_le.book.BookItem;
import com.obtevio.bible_le.book.bible.BibleReference;

final class NoteShareListener implements View.OnClickListener {
   private NoteViewer viewer;

   // //////////////////////////////////////////////////////////////////////////

   NoteShareListener(NoteViewer viewer) {
      this.viewer = viewer;
   }

   @Override
   public final void onClick(View view) {
      String str1 = "";
      // The current book's reader supplies the book names, and its path picks the catalogue title
      // shown after each reference.
      BibleTextSource reader = BookManager.getInstance()
            .getCurrentBook().getReader();
      if (reader != null) {
         str1 = CatalogueManager.getInstance().getBookTitle(
               reader.getPath());
      }
      TextView subjectText = (TextView) this.viewer
            .findViewById(com.obtevio.bible_le.R.id.noteViewSubjectText);
      TextView title = (TextView) this.viewer
            .findViewById(com.obtevio.bible_le.R.id.noteEditTitle);
      TextView noteText = (TextView) this.viewer
            .findViewById(com.obtevio.bible_le.R.id.noteEditEditText);
      String str2 = noteText.getText().toString();
      int m;
      String str7;
      // References are added only when a reader exists and there is at least one selection.
      if ((reader != null) && (this.viewer.verseSelections != null)
            && (this.viewer.verseSelections.length > 0)) {
         str2 = str2 + " - ";
         BookItem[] arrayOfBookItem = this.viewer.verseSelections;
         int k = arrayOfBookItem.length;
         for (m = 0; m < k; m++) {
            BookItem item = arrayOfBookItem[m];
            // Each selection item is treated as a BibleReference.
            BibleReference reference = (BibleReference) item;
            String str5 = str2 + reader.getBookName(reference.getBook(), reference.getChapter());
            String str6 = str5 + " " + reference.getVerse();
            // Each reference becomes the book name, a space, the verse, a colon, the word, then
            // the title in brackets and ", ". Verse 3 and word 2 give "Name 3:2 (Title), ".
            str7 = str6 + ":" + reference.getWord();
            str2 = str7 + " (" + str1 + "), ";
         }
         // drop the trailing ", "
         str2 = str2.substring(0, str2.length() - 2);
      }
      Resources resources = this.viewer.getResources();
      int i = com.obtevio.bible_le.R.string.xml_from;
      String str4 = resources.getString(i);
      // The body ends with " - ", the localized "from" string and the subject text.
      String str3 = str2 + " - " + str4 + " " + subjectText.getText();
      Intent intent = new Intent("android.intent.action.SEND");
      intent.setType("*/*");
      Resources resources2 = this.viewer.getResources();
      int j = com.obtevio.bible_le.R.string.config_import_export_title;
      String str6 = resources2.getString(j);
      intent.putExtra("android.intent.extra.SUBJECT", str6);
      // The title comes before the body in both text extras.
      String str8 = title.getText() + " - " + str3;
      intent.putExtra("android.intent.extra.TEXT", str8);
      String str9 = title.getText() + " - " + str3;
      intent.putExtra("sms_body", str9);
      NoteViewer noteViewer = this.viewer;
      Intent chooser = Intent.createChooser(intent, this.viewer.getResources()
            .getString(com.obtevio.bible_le.R.string.config_import_export_context));
      noteViewer.startActivity(chooser);
   }
}
