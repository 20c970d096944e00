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

/**
 * Notes grouped by subject. groups and children are parallel lists, so children.get(g) holds the
 * notes of groups.get(g). Group 0 is a made-up "Notes" subject with id 0.
 */
final class NotePickerAdapter extends BaseExpandableListAdapter {
   final NotePicker picker;

   private int textColour = -1;

   private final ArrayList children;
   final ArrayList groups;

   protected NotePickerAdapter(NotePicker paramNotePicker) {
      this.picker = paramNotePicker;
      String str1 = this.picker.getIntent().getStringExtra("NoteList");
      WhereClause localWhereClause1 = new WhereClause();
      // The subject with id 1 never becomes a group.
      localWhereClause1.add(new Criterion("_ID", Operator.NotEqual,
            Long.valueOf(1L)));
      Record[] arrayOfRecord1 = BibleUtils.getDatabase().query("Subject",
            localWhereClause1, null);
      this.groups = new ArrayList();
      this.children = new ArrayList();
      // group 0 holds the notes without a subject
      for (int i = 0; i < arrayOfRecord1.length + 1; i++) {
         // The loop runs once more than there are subjects. Pass 0 is the subject-less group, and
         // pass i uses subject i - 1.
         WhereClause localWhereClause2 = new WhereClause();
         if (i == 0) {
            localWhereClause2.add(new Criterion("Subject", Long.valueOf(0L)));
         } else {
            localWhereClause2.add(new Criterion("Subject",
                  Long.valueOf(arrayOfRecord1[(i - 1)].getId())));
         }
         // Only notes whose delete flag is 0 are listed.
         localWhereClause2.add(new Criterion("EvernoteDelete", Integer
               .valueOf(0)));
         OrderClause localOrderClause = new OrderClause();
         // Newest notes come first.
         localOrderClause.add(new OrderBy("DateCreated",
               SortDirection.DESCENDING));
         Record[] arrayOfRecord3 = BibleUtils.getDatabase().query("Note", localWhereClause2,
               localOrderClause);
         // Group 0 is always added, even with no notes, so getGroupCount is at least 1. Other
         // subjects appear only when they have a note. Groups are added before the id filter runs,
         // so a subject can still show no children.
         if ((arrayOfRecord3.length > 0) || (i == 0)) {
            if (i == 0) {
               // Id 0 matches the Subject value that the pass 0 query uses.
               this.groups.add(new Subject(0L));
               ((Subject) this.groups.get(0)).setName("Notes");
            } else {
               this.groups.add((Subject) arrayOfRecord1[(i - 1)]);
            }
            ArrayList localArrayList = new ArrayList();
            this.children.add(localArrayList);
            Record[] arrayOfRecord2 = arrayOfRecord3;
            int k = arrayOfRecord2.length;
            for (int j = 0; j < k; j++) {
               Record localRecord = arrayOfRecord2[j];
               // the note list is an id list written like "[1, 2, 3]"
               if (str1 != null) {
                  // Each id is matched with a delimiter on both sides, so id 1 does not match
                  // inside "[12, 3]".
                  if ((str1.indexOf(" " + localRecord.getId() + ",") >= 0)
                     || (str1.indexOf("[" + localRecord.getId() + ",") >= 0)
                     || (str1.indexOf(" " + localRecord.getId() + "]") >= 0)
                     || (str1.indexOf("[" + localRecord.getId() + "]") >= 0)) {
                     localArrayList.add((Note) localRecord);
                  }
               } else {
                  // With no id list given, every note in the group is kept.
                  localArrayList.add((Note) localRecord);
               }
            }
         }
      }
   }

   // //////////////////////////////////////////////////////////////////////////

   private View createLabel() {
      // Wraps its content. Gravity 19 is LEFT | CENTER_VERTICAL, and the text is white (-1).
      RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(
            -2, -2);
      TextView localTextView = new TextView(this.picker);
      localTextView.setLayoutParams(localLayoutParams);
      localTextView.setGravity(19);
      localTextView.setPadding(36, 8, 0, 8);
      localTextView.setTextColor(-1);
      localTextView.setTextSize(21.0F);
      return localTextView;
   }

   // //////////////////////////////////////////////////////////////////////////

   @Override
   public final Object getChild(int paramInt1, int paramInt2) {
      return ((ArrayList) this.children.get(paramInt1)).get(paramInt2);
   }

   @Override
   public final long getChildId(int paramInt1, int paramInt2) {
      // The child id is the note's row id, which hasStableIds relies on.
      return ((Note) ((ArrayList) this.children.get(paramInt1))
            .get(paramInt2)).getId();
   }

   @Override
   public final View getChildView(int paramInt1, int paramInt2,
                                  boolean paramBoolean, View paramView, ViewGroup paramViewGroup) {
      RelativeLayout localRelativeLayout = new RelativeLayout(this.picker);
      AbsListView.LayoutParams localLayoutParams = new AbsListView.LayoutParams(
            -1, -1);
      localRelativeLayout.setLayoutParams(localLayoutParams);
      localRelativeLayout.setPadding(5, 5, 5, 5);
      localRelativeLayout.setBackgroundColor(0);

      Note localNote = (Note) ((ArrayList) this.children.get(paramInt1))
            .get(paramInt2);
      TextView localTextView = (TextView) createLabel();
      // The label reads "Title (date)", using the picker's date format.
      String str = new StringBuilder(String.valueOf(localNote.getTitle())).append(" (").append(this.picker.dateFormat.format(localNote.getDateCreated())).append(")").toString();
      localTextView.setText(str);
      // A note's own highlight is shown only for notes with no subject (Subject 0).
      if ((localNote.getHighlightColour() != 0) && (localNote.getSubject() == 0L)) {
         localTextView.setBackgroundColor(localNote.getHighlightColour());
      }
      localRelativeLayout.addView(localTextView);
      return localRelativeLayout;
   }

   @Override
   public final int getChildrenCount(int paramInt) {
      return ((ArrayList) this.children.get(paramInt)).size();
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
      // Group 0 reports id 0.
      return ((Subject) this.groups.get(paramInt)).getId();
   }

   @Override
   public final View getGroupView(int paramInt, boolean paramBoolean,
                                  View paramView, ViewGroup paramViewGroup) {
      RelativeLayout localRelativeLayout1 = new RelativeLayout(this.picker);
      AbsListView.LayoutParams localLayoutParams = new AbsListView.LayoutParams(
            -1, -1);
      localRelativeLayout1.setLayoutParams(localLayoutParams);
      localRelativeLayout1.setPadding(5, 5, 5, 5);
      localRelativeLayout1.setBackgroundColor(0);
      Button localButton;
      // Group 0 is not a stored subject, so it gets no edit button.
      if (paramInt > 0) {
         localButton = new Button(this.picker);
         // The button's hashCode becomes its view id so the label can be placed LEFT_OF it.
         localButton.setId(localButton.hashCode());
         localButton.setLayoutParams(new RelativeLayout.LayoutParams(-2, -1));
         ((RelativeLayout.LayoutParams) localButton.getLayoutParams())
                 .addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
         localButton.setText(com.obtevio.bible_le.R.string.subject_edit);
         localButton
                 .setOnClickListener(new EditSubjectClickListener(this, paramInt));
      } else {
         localButton = null;
      }
      if (paramInt > 0) {
         localRelativeLayout1.addView(localButton);
      }
      TextView localTextView = (TextView) createLabel();
      ((RelativeLayout.LayoutParams) localTextView.getLayoutParams())
              .addRule(RelativeLayout.ALIGN_PARENT_LEFT);
      if (paramInt > 0) {
         ((RelativeLayout.LayoutParams) localTextView.getLayoutParams())
                 .addRule(RelativeLayout.LEFT_OF, localButton.getId());
      }
      localTextView.setText(((Subject) this.groups.get(paramInt)).getName());
      Subject localSubject = (Subject) this.groups.get(paramInt);
      if (localSubject.getHighlightColour() != 0) {
         Subject localSubject2 = (Subject) this.groups.get(paramInt);
         int i = localSubject2.getHighlightColour();
         localTextView.setBackgroundColor(i);
         // Highlighted headers switch to textColour (white) over the highlight colour.
         localTextView.setTextColor(this.textColour);
      }
      // Tapping the header label toggles the group.
      localTextView
              .setOnClickListener(new NoteGroupToggleClickListener(this, paramInt));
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
