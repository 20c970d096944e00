/*
 * Builds the two-level list for the note picker. The first group, named "Notes", holds notes whose
 * subject is 0; after it comes one group for each other subject that has notes. The constructor
 * runs all queries up front. It leaves out the subject with _ID 1, keeps only notes that are 0 in
 * the second column criterion, sorts them newest first by DateCreated, and can narrow them to the
 * ids in the intent's "NoteList" extra. Child rows show the note title with its formatted creation
 * date, and group rows after the first carry an edit button.
 */
package com.obtevio.bible_le;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obtevio.bible_le.entity.Note;
import com.obtevio.bible_le.entity.Subject;
import com.obtevio.bible_le.util.BibleUtils;
import com.obtevio.query.Criterion;
import com.obtevio.query.OrderBy;
import com.obtevio.query.OrderClause;
import com.obtevio.query.Operator;
import com.obtevio.query.Record;
import com.obtevio.query.SortDirection;
import com.obtevio.query.WhereClause;

import java.util.ArrayList;

final class NotePickerAdapter extends BaseExpandableListAdapter {
   /**
    * Hosting activity. It is the view Context, the source of the intent and the owner of the date
    * format used for child rows.
    */
   final NotePicker picker;

   /**
    * Text colour given to a group label when its subject has a highlight background.
    */
   private int textColour = -1;

   /**
    * Runs parallel to groups; each element is an ArrayList of Note for the group at the same
    * index.
    */
   private final ArrayList children;
   /**
    * Subject objects. Index 0 is a Subject built in memory with id 0, not a stored row.
    */
   final ArrayList groups;

   protected NotePickerAdapter(NotePicker picker) {
      this.picker = picker;
      String str1 = this.picker.getIntent().getStringExtra("NoteList");
      WhereClause subjectWhere = new WhereClause();
      // The subject with _ID 1 never becomes a group here.
      subjectWhere.add(new Criterion("_ID", Operator.NotEqual,
            Long.valueOf(1L)));
      Record[] arrayOfRecord1 = BibleUtils.getDatabase().query("Subject",
            subjectWhere, null);
      this.groups = new ArrayList();
      this.children = new ArrayList();
      // group 0 holds the notes without a subject
      for (int i = 0; i < arrayOfRecord1.length + 1; i++) {
         // Pass i > 0 handles subject i-1, so with 3 subjects the loop runs 4 times.
         WhereClause noteWhere = new WhereClause();
         if (i == 0) {
            noteWhere.add(new Criterion("Subject", Long.valueOf(0L)));
         } else {
            noteWhere.add(new Criterion("Subject",
                  Long.valueOf(arrayOfRecord1[(i - 1)].getId())));
         }
         noteWhere.add(new Criterion("EvernoteDelete", Integer
               .valueOf(0)));
         OrderClause order = new OrderClause();
         // Newest notes come first in every group.
         order.add(new OrderBy("DateCreated",
               SortDirection.DESCENDING));
         Record[] arrayOfRecord3 = BibleUtils.getDatabase().query("Note", noteWhere,
               order);
         // Group 0 is kept even when empty; other subjects are kept only when they have notes.
         // Group positions therefore don't line up with the subject array, and a kept group can
         // still end up empty under the NoteList filter.
         if ((arrayOfRecord3.length > 0) || (i == 0)) {
            if (i == 0) {
               // The in-memory group has id 0, matching the Subject value 0 queried for pass 0.
               this.groups.add(new Subject(0L));
               ((Subject) this.groups.get(0)).setName("Notes");
            } else {
               this.groups.add((Subject) arrayOfRecord1[(i - 1)]);
            }
            ArrayList list = new ArrayList();
            this.children.add(list);
            Record[] arrayOfRecord2 = arrayOfRecord3;
            int k = arrayOfRecord2.length;
            for (int j = 0; j < k; j++) {
               Record record = arrayOfRecord2[j];
               // the note list is an id list written like "[1, 2, 3]"
               if (str1 != null) {
                  // With "[2, 12]", note 12 matches " 12]" and note 2 matches "[2,". Note 1
                  // matches none of the four patterns, because each one needs a bracket or space
                  // right before the id.
                  if ((str1.indexOf(" " + record.getId() + ",") >= 0)
                     || (str1.indexOf("[" + record.getId() + ",") >= 0)
                     || (str1.indexOf(" " + record.getId() + "]") >= 0)
                     || (str1.indexOf("[" + record.getId() + "]") >= 0)) {
                     list.add((Note) record);
                  }
               } else {
                  list.add((Note) record);
               }
            }
         }
      }
   }

   // //////////////////////////////////////////////////////////////////////////

   private View createLabel() {
      // Shared label style for group and child rows; callers add placement rules to these params.
      RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
            -2, -2);
      TextView textView = new TextView(this.picker);
      textView.setLayoutParams(params);
      textView.setGravity(19);
      textView.setPadding(36, 8, 0, 8);
      textView.setTextColor(-1);
      textView.setTextSize(21.0F);
      return textView;
   }

   // //////////////////////////////////////////////////////////////////////////

   @Override
   public final Object getChild(int groupPosition, int childPosition) {
      return ((ArrayList) this.children.get(groupPosition)).get(childPosition);
   }

   @Override
   public final long getChildId(int groupPosition, int childPosition) {
      // The child id is the id of the Note that getChild returns at the same position.
      return ((Note) ((ArrayList) this.children.get(groupPosition))
            .get(childPosition)).getId();
   }

   @Override
   public final View getChildView(int groupPosition, int childPosition,
                                  boolean isLastChild, View convertView, ViewGroup parent) {
      // A new row is built on every call; convertView is not reused.
      RelativeLayout layout = new RelativeLayout(this.picker);
      AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
            -1, -1);
      layout.setLayoutParams(layoutParams);
      layout.setPadding(5, 5, 5, 5);
      layout.setBackgroundColor(0);

      Note note = (Note) ((ArrayList) this.children.get(groupPosition))
            .get(childPosition);
      TextView textView = (TextView) createLabel();
      // The text is the title followed by the creation date in brackets, formatted with the
      // picker's dateFormat. String.valueOf turns a null title into "null".
      String str = new StringBuilder(String.valueOf(note.getTitle())).append(" (").append(this.picker.dateFormat.format(note.getDateCreated())).append(")").toString();
      textView.setText(str);
      // A note's own highlight colour shows only when it has no subject, which means only inside
      // group 0.
      if ((note.getHighlightColour() != 0) && (note.getSubject() == 0L)) {
         textView.setBackgroundColor(note.getHighlightColour());
      }
      layout.addView(textView);
      return layout;
   }

   @Override
   public final int getChildrenCount(int groupPosition) {
      return ((ArrayList) this.children.get(groupPosition)).size();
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
      return ((Subject) this.groups.get(groupPosition)).getId();
   }

   @Override
   public final View getGroupView(int groupPosition, boolean isExpanded,
                                  View convertView, ViewGroup parent) {
      RelativeLayout layout = new RelativeLayout(this.picker);
      AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
            -1, -1);
      layout.setLayoutParams(layoutParams);
      layout.setPadding(5, 5, 5, 5);
      layout.setBackgroundColor(0);
      Button editButton;
      // Group 0 gets no edit button. Every other group gets a right-aligned button handled by
      // EditSubjectClickListener, and its label is placed to the left of that button.
      if (groupPosition > 0) {
         editButton = new Button(this.picker);
         editButton.setId(editButton.hashCode());
         editButton.setLayoutParams(new RelativeLayout.LayoutParams(-2, -1));
         ((RelativeLayout.LayoutParams) editButton.getLayoutParams())
                 .addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
         editButton.setText(com.obtevio.bible_le.R.string.subject_edit);
         editButton
                 .setOnClickListener(new EditSubjectClickListener(this, groupPosition));
      } else {
         editButton = null;
      }
      if (groupPosition > 0) {
         layout.addView(editButton);
      }
      TextView textView = (TextView) createLabel();
      ((RelativeLayout.LayoutParams) textView.getLayoutParams())
              .addRule(RelativeLayout.ALIGN_PARENT_LEFT);
      if (groupPosition > 0) {
         ((RelativeLayout.LayoutParams) textView.getLayoutParams())
                 .addRule(RelativeLayout.LEFT_OF, editButton.getId());
      }
      textView.setText(((Subject) this.groups.get(groupPosition)).getName());
      Subject subject = (Subject) this.groups.get(groupPosition);
      // A subject with a non-zero highlight colour paints the label background and switches the
      // text to textColour.
      if (subject.getHighlightColour() != 0) {
         Subject subject2 = (Subject) this.groups.get(groupPosition);
         int i = subject2.getHighlightColour();
         textView.setBackgroundColor(i);
         textView.setTextColor(this.textColour);
      }
      // Expansion is toggled by clicks on the label, through NoteGroupToggleClickListener.
      textView
              .setOnClickListener(new NoteGroupToggleClickListener(this, groupPosition));
      layout.addView(textView);
      return layout;
   }

   @Override
   public final boolean hasStableIds() {
      return true;
   }

   @Override
   public final boolean isChildSelectable(int groupPosition, int childPosition) {
      return true;
   }
}
