/*
 * Builds the two-level list shown by the bookmark picker: one group per subject and, under each
 * group, that subject's bookmarks. A bookmark that has a verse selection is replaced by the items
 * of that selection. The constructor does all database reading up front and can narrow the
 * bookmarks to the ids in the intent's "BookmarkList" extra. getChildView turns each record into a
 * title line. To do this it loads the book the record names into BookManager's "BookmarkPicker"
 * slot and keeps that reader in currentBook, so later rows from the same file reuse it. Group rows
 * after the first get an edit button.
 */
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

final class BookmarkPickerAdapter extends BaseExpandableListAdapter {

   /**
    * Hosting activity. It is the Context for every view built here, and it supplies the intent
    * extra and the string resources.
    */
   final BookmarkPicker picker;

   /**
    * Text colour given to a group label when its subject has a highlight background.
    */
   private int textColour = -1;

   /**
    * Catalogue used to turn a record's file path into the book name shown in brackets after the
    * reference.
    */
   private final CatalogueManager bookRegistry;
   /**
    * Reader of the last book loaded for a child row. It is kept across getChildView calls, so rows
    * from the same file don't reload it. File-less verse selection items also use it to map their
    * standard references.
    */
   private BibleTextSource currentBook;
   /**
    * Runs parallel to groups: children.get(g) holds the Bookmark or VerseSelectionItem records
    * shown under groups.get(g).
    */
   private final ArrayList<ArrayList<Record>> children;
   /**
    * Subjects shown as groups, in the order the Subject query returned them.
    */
   final ArrayList<Subject> groups;

   // //////////////////////////////////////////////////////////////////////////

   protected BookmarkPickerAdapter(BookmarkPicker picker) {
      this.picker = picker;
      // Every subject is read here; each loop pass below decides whether that subject becomes a
      // group.
      Record[] arrayOfRecord1 = BibleUtils.getDatabase().query("Subject", null, null);
      this.groups = new ArrayList<Subject>();
      this.bookRegistry = CatalogueManager.getInstance();
      // Optional id filter written as a bracketed, comma-separated list; null means every bookmark
      // is listed.
      String str1 = this.picker.getIntent().getStringExtra("BookmarkList");
      this.children = new ArrayList();
      for (int i = 0; i < arrayOfRecord1.length; i++) {
         WhereClause where = new WhereClause();
         where.add(new Criterion("Subject", Long.valueOf(arrayOfRecord1[i].getId())));
         // Bookmarks are sorted by book, then chapter, then verse, so each group reads in
         // reference order.
         OrderClause order = new OrderClause();
         order.add(new OrderBy("Book"));
         order.add(new OrderBy("Chapter"));
         order.add(new OrderBy("Verse"));
         Record[] arrayOfRecord = BibleUtils.getDatabase().query("Bookmark", where, order);
         // A subject becomes a group only if it has bookmarks, except the first subject, which is
         // always kept. With subjects A, B, C where B has none, the groups are A and C, and C sits
         // at position 1, not 2. The test uses the unfiltered count, so a group can still end up
         // empty once the BookmarkList filter drops its bookmarks.
         if ((arrayOfRecord.length > 0) || (i == 0)) {
            this.groups.add((Subject) arrayOfRecord1[i]);
            ArrayList<Record> list = new ArrayList<Record>();
            this.children.add(list);
            Record[] arrayOfRecord2 = arrayOfRecord;
            int k = arrayOfRecord2.length;
            for (int j = 0; j < k; j++) {
               Record record = arrayOfRecord2[j];
               Bookmark bookmark = (Bookmark) record;
               // skip bookmarks missing from the id list "[1, 2, 3]", if one was given
               if ((str1 != null) && ((str1 == null)
                     || ((str1.indexOf("[" + bookmark.getId() + ",") < 0)
                     && (str1.indexOf(" " + bookmark.getId() + ",") < 0) && (str1.indexOf(" " + bookmark.getId() + "]") < 0)
                     && (str1.indexOf("[" + bookmark.getId() + "]") < 0)))) {
                  // With "[4, 17]", bookmark 17 matches " 17]" and is kept, while bookmark 7
                  // matches none of the four patterns and is skipped. The bracket, space and comma
                  // around the id stop 7 from matching inside 17.
                  continue;
               }
               // A bookmark tied to a verse selection contributes that selection's items instead
               // of itself. The where clause built for this subject is cleared and reused for the
               // item query.
               if (bookmark.getVerseSelection() > 0L) {
                  where.clear();
                  where.add(new Criterion("VerseSelectionId",
                        Long.valueOf(bookmark.getVerseSelection())));
                  Record[] arrayOfRecord3 = BibleUtils.getDatabase().query("VerseSelectionItem", where, null);
                  Record[] arrayOfRecord4 = arrayOfRecord3;
                  int n = arrayOfRecord4.length;
                  for (int m = 0; m < n; m++) {
                     Record item = arrayOfRecord4[m];
                     list.add(item);
                  }
                  continue;
               }
               // Plain bookmark without a selection: the record itself is the child.
               list.add(bookmark);
            }
         }
      }
   }

   // //////////////////////////////////////////////////////////////////////////

   private View createLabel() {
      // Shared label style for group and child rows. Callers add their own placement rules to
      // these params afterwards, which is why they cast getLayoutParams back to
      // RelativeLayout.LayoutParams.
      RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -1);
      TextView textView = new TextView(this.picker);
      textView.setLayoutParams(params);
      textView.setGravity(19);
      textView.setPadding(36, 8, 0, 8);
      textView.setTextColor(-1);
      textView.setTextSize(21.0F);
      return textView;
   }

   // //////////////////////////////////////////////////////////////////////////
   // ************************** ExpandableListAdapter *****************************
   // //////////////////////////////////////////////////////////////////////////

   @Override
   public final Object getChild(int groupPosition, int childPosition) {
      return ((ArrayList<Record>) this.children.get(groupPosition)).get(childPosition);
   }

   @Override
   public final long getChildId(int groupPosition, int childPosition) {
      // The child id is the database id of the record at that position, whether it is a Bookmark
      // or a VerseSelectionItem.
      return ((ArrayList<Record>) this.children.get(groupPosition)).get(childPosition).getId();
   }

   @Override
   public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                                  ViewGroup parent) {
      // A new row is built on every call; convertView is not reused.
      RelativeLayout layout = new RelativeLayout(this.picker);
      AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(-1, -1);
      layout.setLayoutParams(layoutParams);
      layout.setPadding(5, 5, 5, 5);
      layout.setBackgroundColor(0);

      Record record = this.children.get(groupPosition).get(childPosition);

      // The edit button is always created and added to the row, but it is only set up while the
      // open book is a BibleBookView. Otherwise it stays invisible.
      Button editButton = new Button(this.picker);
      BookView bookView = BookManager.getInstance().getCurrentBook();
      if (!(bookView instanceof BibleBookView)) {
         editButton.setVisibility(View.INVISIBLE);
      } else {
         // The button's id comes from its hashCode, so the label can be placed relative to it.
         editButton.setId(editButton.hashCode());
         RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(-2, -1);
         editButton.setLayoutParams(buttonParams);
         ((RelativeLayout.LayoutParams) editButton.getLayoutParams()).addRule(11);
         editButton.setText(R.string.subject_edit);
         editButton.setOnClickListener(new EditItemClickListener(this, record));
      }
      // Division, book, chapter, verse and source file of the row's reference. They are filled
      // from whichever record type the row holds.
      int i;
      int k;
      int n;
      int m;
      String str2;
      if ((record instanceof Bookmark)) {
         Bookmark bookmark = (Bookmark) record;
         str2 = bookmark.getFile();
         i = bookmark.getDivision();
         k = bookmark.getBook();
         n = bookmark.getChapter();
         m = bookmark.getVerse();
      } else {
         // Any other record type gives an all-zero reference and an empty file.
         if (!(record instanceof VerseSelectionItem)) {
            m = 0;
            n = 0;
            k = 0;
            i = 0;
            str2 = "";
         } else {
            VerseSelectionItem verseSelection = (VerseSelectionItem) record;
            str2 = verseSelection.getFile();
            // no file: the reference is in standard versification and needs a bible to map it
            if ("".equals(str2)) {
               // The bible used for mapping is looked up once and then stays in currentBook.
               if (this.currentBook == null) {
                  bookView = BookManager.getInstance().getCurrentBook();
                  // When the open book is not a Bible, catalogue entries are scanned from index 1
                  // upward for the first installed entry of type "bible".
                  if (!(bookView instanceof BibleBookView)) {
                     final CatalogueManager catalogueManager = CatalogueManager.getInstance();
                     CatalogueEntry book = null;
                     int index = 1;
                     do {
                        book = catalogueManager.getBook(index++);
                     } while ((book != null) && (!book.isInstalled()
                           || !("bible".equals(book.getType()))));
                     // The loop ends either at a null entry or at an installed bible; this check
                     // tells which. Only a found bible is loaded into the "BookmarkPicker" slot.
                     if ((book != null) && book.isInstalled()
                           && ("bible".equals(book.getType()))) {
                        BookManager.getInstance().loadBook(
                              catalogueManager.getPathByTitle(book.getTitle()),
                              "BookmarkPicker");
                        bookView = BookManager.getInstance().getBook(
                              "BookmarkPicker");
                     }
                  }
                  this.currentBook = bookView.getReader();
               }
               int u = verseSelection.getDivision();
               int v = verseSelection.getBook();
               int w = verseSelection.getChapter();
               int x = verseSelection.getVerse();
               // Maps the standard reference into the chosen bible's numbering. The result comes
               // back as division, book, chapter and verse, in that order.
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
      // Catalogue name of the row's book; it stays empty for rows without a file.
      String str1 = "";
      if (!"".equals(str2)) {
         str1 = this.bookRegistry.getBookName(str2);
         // The row's file is loaded only when it differs from the cached reader's path, so
         // consecutive rows from one book share a single load. If no view comes back, the previous
         // reader is kept.
         if ((str2 != null)
               && ((this.currentBook == null) || (!str2.equals(this.currentBook
               .getPath())))) {
            BookManager.getInstance().loadBook(str2, "BookmarkPicker");
            BookView loadedView = BookManager.getInstance().getBook(
                  "BookmarkPicker");
            if (loadedView != null) {
               this.currentBook = loadedView.getReader();
            }
         }
      }
      String label = "";
      // Title used when no reader is available at all.
      String title = this.picker.getResources().getString(R.string.xml_deleted);
      if (this.currentBook != null) {
         // For books with headings, the label is the text of the chapter's first passage after its
         // first space. A passage reading "12 Title" gives "Title"; a passage with no space gives
         // back the whole text, because indexOf returns -1.
         if (this.currentBook.hasHeadings()) {
            BibleReference reference = new BibleReference(i, k, n,
                  1);
            String str5 = this.currentBook.getPassage(reference,
                  reference)[0].toString().trim();
            label = str5.substring(str5.indexOf(" ") + 1);
         }
         String str7 = this.currentBook.getBookName(i, k);
         // After the book name comes "/ label" for heading books, or the chapter number otherwise.
         str7 = str7 + " " + (this.currentBook.hasHeadings() ? "/ " + label : Integer.valueOf(n));
         // The verse is added only for books without Christ-words. Heading books print the verse
         // minus one, so verse 5 shows as ":4".
         if (!this.currentBook.hasChristWords()) {
            if (this.currentBook.hasHeadings()) {
               str7 = str7 + ":" + (m - 1);
            } else {
               str7 = str7 + ":" + m;
            }
         }
         // A known catalogue name is added in brackets, giving for example "Name 3:16 (Title)".
         if ((str1 != null) && (!"".equals(str1))) {
            title = str7 + " (" + str1 + ")";
         } else {
            title = str7;
         }
      }
      layout.addView(editButton);
      // The label is pinned left and placed to the left of the edit button. Clicking it passes the
      // record to BookmarkOpenClickListener.
      TextView textView = (TextView) createLabel();
      ((RelativeLayout.LayoutParams) textView.getLayoutParams()).addRule(9);
      ((RelativeLayout.LayoutParams) textView.getLayoutParams()).addRule(0, editButton.getId());
      textView.setText(title);
      textView.setOnClickListener(new BookmarkOpenClickListener(this, record));
      layout.addView(textView);
      return layout;
   }

   @Override
   public final int getChildrenCount(int groupPosition) {
      return ((ArrayList<Record>) this.children.get(groupPosition)).size();
   }

   @Override
   public final Object getGroup(int groupPosition) {
      return this.groups.get(groupPosition);
   }

   @Override
   public final int getGroupCount() {
      return this.groups.size();
   }

   @Override
   public final long getGroupId(int groupPosition) {
      return this.groups.get(groupPosition).getId();
   }

   @Override
   public final View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
      RelativeLayout layout = new RelativeLayout(this.picker);
      AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(-1, -1);
      layout.setLayoutParams(layoutParams);
      layout.setPadding(5, 5, 5, 5);
      layout.setBackgroundColor(0);
      Button editButton;
      // Group 0 gets no edit button and its label has no rule tying it to one. Every other group
      // gets a right-aligned edit button handled by SubjectEditClickListener.
      if (groupPosition > 0) {
         editButton = new Button(this.picker);
         editButton.setId(editButton.hashCode());
         editButton.setLayoutParams(new RelativeLayout.LayoutParams(-2, -1));
         ((RelativeLayout.LayoutParams) editButton.getLayoutParams()).addRule(11);
         editButton.setText(R.string.subject_edit);
         editButton.setOnClickListener(new SubjectEditClickListener(this, groupPosition));
      } else {
         editButton = null;
      }
      if (groupPosition > 0) {
         layout.addView(editButton);
      }
      TextView textView = (TextView) createLabel();
      ((RelativeLayout.LayoutParams) textView.getLayoutParams()).addRule(9);
      if (groupPosition > 0) {
         ((RelativeLayout.LayoutParams) textView.getLayoutParams()).addRule(0, editButton.getId());
      }
      textView.setText(this.groups.get(groupPosition).getName());
      Subject subject = this.groups.get(groupPosition);
      // A subject with a non-zero highlight colour paints the label background and switches the
      // text to textColour.
      if (subject.getHighlightColour() != 0) {
         int i = this.groups.get(groupPosition).getHighlightColour();
         textView.setBackgroundColor(i);
         textView.setTextColor(this.textColour);
      }
      // Expansion is toggled by clicks on the label, through GroupToggleClickListener.
      textView.setOnClickListener(new GroupToggleClickListener(this, groupPosition));
      layout.addView(textView);
      return layout;
   }

   @Override
   public final boolean hasStableIds() {
      // Group and child ids are database record ids, and this adapter reports them as stable.
      return true;
   }

   @Override
   public final boolean isChildSelectable(int groupPosition, int childPosition) {
      return true;
   }

}
