package com.obtevio.bible_le;

import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import com.obtevio.bible_le.book.BibleTextSource;
import com.obtevio.bible_le.book.BookItem;
import com.obtevio.bible_le.book.bible.BibleReference;

/**
 * Shares the note shown in the viewer as plain text through the system chooser.
 */
final class NoteShareListener implements View.OnClickListener {
   private NoteViewer viewer;

   // //////////////////////////////////////////////////////////////////////////

   NoteShareListener(NoteViewer paramNoteViewer) {
      this.viewer = paramNoteViewer;
   }

   @Override
   public final void onClick(View paramView) {
      // Stays empty when the current book has no reader, so no book title is added to the
      // references.
      String str1 = "";
      BibleTextSource localBibleTextSource = BookManager.getInstance()
            .getCurrentBook().getReader();
      if (localBibleTextSource != null) {
         str1 = CatalogueManager.getInstance().getBookTitle(
               localBibleTextSource.getPath());
      }
      TextView localTextView1 = (TextView) this.viewer
            .findViewById(com.obtevio.bible_le.R.id.noteViewSubjectText);
      TextView localTextView2 = (TextView) this.viewer
            .findViewById(com.obtevio.bible_le.R.id.noteEditTitle);
      TextView localTextView3 = (TextView) this.viewer
            .findViewById(com.obtevio.bible_le.R.id.noteEditEditText);
      String str2 = localTextView3.getText().toString();
      int m;
      String str7;
      // References are added only when there is a reader and at least one selected verse. Each one
      // reads as name, verse and word, so verse 3, word 7 in title T adds "<name> 3:7 (T), ".
      if ((localBibleTextSource != null) && (this.viewer.verseSelections != null)
            && (this.viewer.verseSelections.length > 0)) {
         str2 = str2 + " - ";
         BookItem[] arrayOfBookItem = this.viewer.verseSelections;
         int k = arrayOfBookItem.length;
         for (m = 0; m < k; m++) {
            BookItem localBookItem = arrayOfBookItem[m];
            // Every selected item must be a BibleReference, or this cast throws.
            BibleReference localBibleReference = (BibleReference) localBookItem;
            String str5 = str2 + localBibleTextSource.getBookName(localBibleReference.getBook(), localBibleReference.getChapter());
            String str6 = str5 + " " + localBibleReference.getVerse();
            str7 = str6 + ":" + localBibleReference.getWord();
            str2 = str7 + " (" + str1 + "), ";
         }
         // drop the trailing ", "
         str2 = str2.substring(0, str2.length() - 2);
      }
      Resources localResources = this.viewer.getResources();
      int i = com.obtevio.bible_le.R.string.xml_from;
      String str4 = localResources.getString(i);
      String str3 = str2 + " - " + str4 + " " + localTextView1.getText();
      // The same text goes into EXTRA_TEXT and sms_body, so apps that read only one of them still
      // get it.
      Intent localIntent = new Intent("android.intent.action.SEND");
      localIntent.setType("*/*");
      Resources localResources2 = this.viewer.getResources();
      int j = com.obtevio.bible_le.R.string.config_import_export_title;
      String str6 = localResources2.getString(j);
      localIntent.putExtra("android.intent.extra.SUBJECT", str6);
      // The text reads: title - difficulty[ - references] - <from> subject.
      String str8 = localTextView2.getText() + " - " + str3;
      localIntent.putExtra("android.intent.extra.TEXT", str8);
      String str9 = localTextView2.getText() + " - " + str3;
      localIntent.putExtra("sms_body", str9);
      NoteViewer localNoteViewer = this.viewer;
      Intent localIntent2 = Intent.createChooser(localIntent, this.viewer.getResources()
            .getString(com.obtevio.bible_le.R.string.config_import_export_context));
      localNoteViewer.startActivity(localIntent2);
   }
}
