package com.obtevio.bible_le;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obtevio.bible_le.book.BibleTextSource;
import com.obtevio.bible_le.book.CatalogueEntry;
import com.obtevio.bible_le.book.BookView;
import com.obtevio.bible_le.book.bible.BibleBookView;
import com.obtevio.bible_le.book.bible.BibleReference;
import com.obtevio.bible_le.entity.Bookmark;
import com.obtevio.bible_le.entity.Subject;
import com.obtevio.bible_le.entity.VerseSelectionItem;
import com.obtevio.bible_le.util.BibleUtils;
import com.obtevio.bible_le.util.VersificationMapper;
import com.obtevio.query.Criterion;
import com.obtevio.query.OrderBy;
import com.obtevio.query.OrderClause;
import com.obtevio.query.Record;
import com.obtevio.query.WhereClause;

import java.util.ArrayList;

/**
 * Bookmarks grouped by subject. groups and children are parallel lists. Children are Bookmark or
 * VerseSelectionItem records. A bookmark tied to a verse selection is replaced by that selection's
 * items, so the bookmark itself is not listed.
 */
final class BookmarkPickerAdapter extends BaseExpandableListAdapter {

   final BookmarkPicker picker;

   private int textColour = -1;

   private final CatalogueManager bookRegistry;
   /**
    * Reader used to label rows. It is reused across rows and replaced whenever a row names another
    * file.
    */
   private BibleTextSource currentBook;
   private final ArrayList<ArrayList<Record>> children;
   final ArrayList<Subject> groups;

   // //////////////////////////////////////////////////////////////////////////

   protected BookmarkPickerAdapter(BookmarkPicker paramBookmarkPicker) {
      this.picker = paramBookmarkPicker;
      // Every subject is read. The first one returned always becomes a group.
      Record[] arrayOfRecord1 = BibleUtils.getDatabase().query("Subject", null, null);
      this.groups = new ArrayList<Subject>();
      this.bookRegistry = CatalogueManager.getInstance();
      String str1 = this.picker.getIntent().getStringExtra("BookmarkList");
      this.children = new ArrayList();
      for (int i = 0; i < arrayOfRecord1.length; i++) {
         WhereClause localWhereClause = new WhereClause();
         localWhereClause.add(new Criterion("Subject", Long.valueOf(arrayOfRecord1[i].getId())));
         OrderClause localOrderClause = new OrderClause();
         // Bookmarks are sorted by book, chapter, then verse.
         localOrderClause.add(new OrderBy("Book"));
         localOrderClause.add(new OrderBy("Chapter"));
         localOrderClause.add(new OrderBy("Verse"));
         Record[] arrayOfRecord = BibleUtils.getDatabase().query("Bookmark", localWhereClause, localOrderClause);
         // The first subject gets a group even with no bookmarks. Others need at least one. Groups
         // are added before the id filter runs, so a group can end up with no children.
         if ((arrayOfRecord.length > 0) || (i == 0)) {
            this.groups.add((Subject) arrayOfRecord1[i]);
            ArrayList<Record> localArrayList = new ArrayList<Record>();
            this.children.add(localArrayList);
            Record[] arrayOfRecord2 = arrayOfRecord;
            int k = arrayOfRecord2.length;
            for (int j = 0; j < k; j++) {
               Record localRecord = arrayOfRecord2[j];
               Bookmark localBookmark = (Bookmark) localRecord;
               // skip bookmarks missing from the id list "[1, 2, 3]", if one was given
               if ((str1 != null) && ((str1 == null)
                     || ((str1.indexOf("[" + localBookmark.getId() + ",") < 0)
                     && (str1.indexOf(" " + localBookmark.getId() + ",") < 0) && (str1.indexOf(" " + localBookmark.getId() + "]") < 0)
                     && (str1.indexOf("[" + localBookmark.getId() + "]") < 0)))) {
                  continue;
               }
               // The selection's items are listed in place of the bookmark.
               if (localBookmark.getVerseSelection() > 0L) {
                  // The Subject query has already run, so the clause can be reused with only the
                  // VerseSelectionId criterion.
                  localWhereClause.clear();
                  localWhereClause.add(new Criterion("VerseSelectionId",
                        Long.valueOf(localBookmark.getVerseSelection())));
                  Record[] arrayOfRecord3 = BibleUtils.getDatabase().query("VerseSelectionItem", localWhereClause, null);
                  Record[] arrayOfRecord4 = arrayOfRecord3;
                  int n = arrayOfRecord4.length;
                  for (int m = 0; m < n; m++) {
                     Record localRecord2 = arrayOfRecord4[m];
                     localArrayList.add(localRecord2);
                  }
                  continue;
               }
               localArrayList.add(localBookmark);
            }
         }
      }
   }

   // //////////////////////////////////////////////////////////////////////////

   private View createLabel() {
      // Wraps in width and fills the row height.
      RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(-2, -1);
      TextView localTextView = new TextView(this.picker);
      localTextView.setLayoutParams(localLayoutParams);
      localTextView.setGravity(19);
      localTextView.setPadding(36, 8, 0, 8);
      localTextView.setTextColor(-1);
      localTextView.setTextSize(21.0F);
      return localTextView;
   }

   // //////////////////////////////////////////////////////////////////////////
   // ************************** ExpandableListAdapter *****************************
   // //////////////////////////////////////////////////////////////////////////

   @Override
   public final Object getChild(int paramInt1, int paramInt2) {
      return ((ArrayList<Record>) this.children.get(paramInt1)).get(paramInt2);
   }

   @Override
   public final long getChildId(int paramInt1, int paramInt2) {
      return ((ArrayList<Record>) this.children.get(paramInt1)).get(paramInt2).getId();
   }

   @Override
   public final View getChildView(int paramInt1, int paramInt2, boolean paramBoolean, View paramView,
                                  ViewGroup paramViewGroup) {
      RelativeLayout localRelativeLayout1 = new RelativeLayout(this.picker);
      AbsListView.LayoutParams localLayoutParams = new AbsListView.LayoutParams(-1, -1);
      localRelativeLayout1.setLayoutParams(localLayoutParams);
      localRelativeLayout1.setPadding(5, 5, 5, 5);
      localRelativeLayout1.setBackgroundColor(0);

      Record localRecord = this.children.get(paramInt1).get(paramInt2);

      // The button is always added so the label can sit LEFT_OF it. When the current book is not a
      // bible, INVISIBLE keeps its space but hides it.
      Button localButton = new Button(this.picker);
      BookView localBookView = BookManager.getInstance().getCurrentBook();
      if (!(localBookView instanceof BibleBookView)) {
         localButton.setVisibility(View.INVISIBLE);
      } else {
         localButton.setId(localButton.hashCode());
         RelativeLayout.LayoutParams localLayoutParams2 = new RelativeLayout.LayoutParams(-2, -1);
         localButton.setLayoutParams(localLayoutParams2);
         ((RelativeLayout.LayoutParams) localButton.getLayoutParams()).addRule(11);
         localButton.setText(R.string.subject_edit);
         localButton.setOnClickListener(new EditItemClickListener(this, localRecord));
      }
      int i;
      int k;
      int n;
      int m;
      String str2;
      if ((localRecord instanceof Bookmark)) {
         Bookmark localBookmark = (Bookmark) localRecord;
         str2 = localBookmark.getFile();
         i = localBookmark.getDivision();
         k = localBookmark.getBook();
         n = localBookmark.getChapter();
         m = localBookmark.getVerse();
      } else {
         // Any other record type gets zero for every reference part and an empty file.
         if (!(localRecord instanceof VerseSelectionItem)) {
            m = 0;
            n = 0;
            k = 0;
            i = 0;
            str2 = "";
         } else {
            VerseSelectionItem verseSelection = (VerseSelectionItem) localRecord;
            str2 = verseSelection.getFile();
            // no file: the reference is in standard versification and needs a bible to map it
            if ("".equals(str2)) {
               // The reader is found once and kept in currentBook for later rows.
               if (this.currentBook == null) {
                  localBookView = BookManager.getInstance().getCurrentBook();
                  if (!(localBookView instanceof BibleBookView)) {
                     final CatalogueManager catalogueManager = CatalogueManager.getInstance();
                     CatalogueEntry book = null;
                     int index = 1;
                     do {
                        book = catalogueManager.getBook(index++);
                     } while ((book != null) && (!book.isInstalled()
                           || !("bible".equals(book.getType()))));
                     if ((book != null) && book.isInstalled()
                           && ("bible".equals(book.getType()))) {
                        // Loaded under the "BookmarkPicker" name and read back by that name.
                        BookManager.getInstance().loadBook(
                              catalogueManager.getPathByTitle(book.getTitle()),
                              "BookmarkPicker");
                        localBookView = BookManager.getInstance().getBook(
                              "BookmarkPicker");
                     }
                  }
                  this.currentBook = localBookView.getReader();
               }
               int u = verseSelection.getDivision();
               int v = verseSelection.getBook();
               int w = verseSelection.getChapter();
               int x = verseSelection.getVerse();
               // Returns {division, book, chapter, verse} in the versification of currentBook.
               int[] arrayOfInt = VersificationMapper.fromStandardRef(this.currentBook.getDescription(), u, v, w, x);
               i = arrayOfInt[0];
               k = arrayOfInt[1];
               n = arrayOfInt[2];
               m = arrayOfInt[3];
            } else {
               i = verseSelection.getDivision();
               k = verseSelection.getBook();
               n = verseSelection.getChapter();
               m = verseSelection.getVerse();
            }
         }
      }
      String str1 = "";
      // A row with a file loads that file unless currentBook already has that path. Later rows
      // then use the loaded reader.
      if (!"".equals(str2)) {
         str1 = this.bookRegistry.getBookName(str2);
         if ((str2 != null)
               && ((this.currentBook == null) || (!str2.equals(this.currentBook
               .getPath())))) {
            BookManager.getInstance().loadBook(str2, "BookmarkPicker");
            BookView localLoadedView = BookManager.getInstance().getBook(
                  "BookmarkPicker");
            if (localLoadedView != null) {
               this.currentBook = localLoadedView.getReader();
            }
         }
      }
      String label = "";
      // When no reader is available, the row shows the deleted text.
      String title = this.picker.getResources().getString(R.string.xml_deleted);
      if (this.currentBook != null) {
         // With headings, verse 1 of the chapter is read and the text after its first space
         // becomes the label. "12 Intro" gives "Intro", and text with no space is used whole.
         if (this.currentBook.hasHeadings()) {
            BibleReference localBibleReference = new BibleReference(i, k, n,
                  1);
            String str5 = this.currentBook.getPassage(localBibleReference,
                  localBibleReference)[0].toString().trim();
            label = str5.substring(str5.indexOf(" ") + 1);
         }
         String str7 = this.currentBook.getBookName(i, k);
         // Gives "Name / label" with headings, or "Name chapter" without them.
         str7 = str7 + " " + (this.currentBook.hasHeadings() ? "/ " + label : Integer.valueOf(n));
         // The verse is added only when the book has no Christ words. With headings it is shifted
         // down by one, so verse 5 shows as ":4".
         if (!this.currentBook.hasChristWords()) {
            if (this.currentBook.hasHeadings()) {
               str7 = str7 + ":" + (m - 1);
            } else {
               str7 = str7 + ":" + m;
            }
         }
         // The file's book name is added in brackets when known.
         if ((str1 != null) && (!"".equals(str1))) {
            title = str7 + " (" + str1 + ")";
         } else {
            title = str7;
         }
      }
      localRelativeLayout1.addView(localButton);
      TextView localTextView = (TextView) createLabel();
      ((RelativeLayout.LayoutParams) localTextView.getLayoutParams()).addRule(9);
      ((RelativeLayout.LayoutParams) localTextView.getLayoutParams()).addRule(0, localButton.getId());
      localTextView.setText(title);
      // Tapping the label opens this record.
      localTextView.setOnClickListener(new BookmarkOpenClickListener(this, localRecord));
      localRelativeLayout1.addView(localTextView);
      return localRelativeLayout1;
   }

   @Override
   public final int getChildrenCount(int paramInt) {
      return ((ArrayList<Record>) this.children.get(paramInt)).size();
   }

   @Override
   public final Object getGroup(int paramInt) {
      return this.groups.get(paramInt);
   }

   @Override
   public final int getGroupCount() {
      return this.groups.size();
   }

   @Override
   public final long getGroupId(int paramInt) {
      return this.groups.get(paramInt).getId();
   }

   @Override
   public final View getGroupView(int paramInt, boolean paramBoolean, View paramView, ViewGroup paramViewGroup) {
      RelativeLayout localRelativeLayout1 = new RelativeLayout(this.picker);
      AbsListView.LayoutParams localLayoutParams = new AbsListView.LayoutParams(-1, -1);
      localRelativeLayout1.setLayoutParams(localLayoutParams);
      localRelativeLayout1.setPadding(5, 5, 5, 5);
      localRelativeLayout1.setBackgroundColor(0);
      Button localButton;
      // Only groups after the first get an edit button.
      if (paramInt > 0) {
         localButton = new Button(this.picker);
         localButton.setId(localButton.hashCode());
         localButton.setLayoutParams(new RelativeLayout.LayoutParams(-2, -1));
         ((RelativeLayout.LayoutParams) localButton.getLayoutParams()).addRule(11);
         localButton.setText(R.string.subject_edit);
         localButton.setOnClickListener(new SubjectEditClickListener(this, paramInt));
      } else {
         localButton = null;
      }
      if (paramInt > 0) {
         localRelativeLayout1.addView(localButton);
      }
      TextView localTextView = (TextView) createLabel();
      ((RelativeLayout.LayoutParams) localTextView.getLayoutParams()).addRule(9);
      if (paramInt > 0) {
         ((RelativeLayout.LayoutParams) localTextView.getLayoutParams()).addRule(0, localButton.getId());
      }
      localTextView.setText(this.groups.get(paramInt).getName());
      Subject localSubject = this.groups.get(paramInt);
      if (localSubject.getHighlightColour() != 0) {
         int i = this.groups.get(paramInt).getHighlightColour();
         localTextView.setBackgroundColor(i);
         localTextView.setTextColor(this.textColour);
      }
      // Tapping the header label toggles the group.
      localTextView.setOnClickListener(new GroupToggleClickListener(this, paramInt));
      localRelativeLayout1.addView(localTextView);
      return localRelativeLayout1;
   }

   @Override
   public final boolean hasStableIds() {
      return true;
   }

   @Override
   public final boolean isChildSelectable(int paramInt1, int paramInt2) {
      return true;
   }

}
