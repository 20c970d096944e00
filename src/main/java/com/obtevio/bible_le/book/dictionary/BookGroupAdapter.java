/*
 * Builds the two-level data for an expandable list: five fixed group captions (bible, dictionary,
 * commentary, reading plan, other) and, per group, a list of CatalogueEntry rows collected once in
 * the constructor. The reading-plan group is filled from the saved "ReadingPlan" preference, the
 * installed catalogue books and the stored ReadingPlan records, and it ends with a
 * find-reading-plan entry. The getters index the matching groupNames and sections arrays by group
 * position, and every view is built fresh as a styled TextView. Expanding a group with no children
 * opens a dialog that explains that book type, with OK and Cancel listeners.
 */
package com.obtevio.bible_le.book.dictionary;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.LayoutParams;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtevio.bible_le.CatalogueManager;
import com.obtevio.bible_le.R;
import com.obtevio.bible_le.book.CatalogueEntry;
import com.obtevio.bible_le.entity.ReadingPlan;
import com.obtevio.bible_le.util.BibleUtils;
import com.obtevio.query.Record;

import java.util.ArrayList;

/** Groups the installed books and reading plans by book type. */
final class BookGroupAdapter extends BaseExpandableListAdapter {
    /**
     * The names of the book types.
     */
    private final String[] groupNames = new String[5];

    /**
     * The books of each type.
     */
    @SuppressWarnings("unchecked")
    private final ArrayList[] sections;
    
    /**
     * The owning dictionary page.
     */
    private DictionaryPage owner;
    
    /**
     * Constructor
     */
    @SuppressWarnings("unchecked")
    protected BookGroupAdapter(DictionaryPage owner) {
        super();
        
        this.owner = owner;
        
        // Group positions 0 to 4 are fixed here, and the same indices drive sections, the type
        // dispatch below and the message switch in onGroupExpanded, so all three must stay in
        // step.
        groupNames[0] = BibleUtils.getContext().getResources().getString(R.string.book_types_bible);
        groupNames[1] = BibleUtils.getContext().getResources().getString(R.string.book_types_dictionary);
        groupNames[2] = BibleUtils.getContext().getResources().getString(R.string.book_types_commentary);
        groupNames[3] = BibleUtils.getContext().getResources().getString(R.string.book_types_reading_plan);
        groupNames[4] = BibleUtils.getContext().getResources().getString(R.string.book_types_other);
        
        // Every group gets a non-null list, so getChildrenCount and onGroupExpanded work for
        // groups that end up with no books.
        sections = new ArrayList[5];
        
        for (int length = 0; length < 5; length++) {
            sections[length] = new ArrayList();
        }
        
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(BibleUtils.getContext());
        // A non-empty saved ReadingPlan preference puts an "active reading plan (name)" entry
        // first in group 3; a missing or empty value adds nothing.
        if (!"".equals(sp.getString("ReadingPlan", ""))) {
            String name = new StringBuilder().append(BibleUtils.getContext().getString(R.string.books_active_reading_plan)).append(" (").append(sp.getString("ReadingPlan", "")).append(")").toString();
            sections[3].add(new CatalogueEntry(name, "readingplan", name, name, name, 0, "", name, "", "Free", "", 0, "", true));
        }
        
        CatalogueManager catalogue = CatalogueManager.getInstance();
        // Catalogue books are fetched by index starting at 1, and the first null returned ends the
        // scan.
        int index = 1;
        while (true) {
            CatalogueEntry info = catalogue.getBook(index++);
            if (info == null) {
                break;
            }
            
            // Only installed books are grouped; an installed book whose type matches none of the
            // five strings is left out of every group.
            if (info.isInstalled()) {
                if ("bible".equals(info.getType())) {
                    sections[0].add(info);
                } else if ("dictionary".equals(info.getType())) {
                    sections[1].add(info);
                } else if ("commentary".equals(info.getType())) {
                    sections[2].add(info);
                } else if ("readingplan".equals(info.getType())) {
                    sections[3].add(info);
                } else if ("other".equals(info.getType())) {
                    sections[4].add(info);
                }
            }
        }
        
        // Each stored ReadingPlan record becomes a reading-plan row built from the plan's name and
        // description, placed after any installed reading-plan books.
        for (Record record : BibleUtils.getDatabase().find("ReadingPlan", null, null)) {
            ReadingPlan plan = (ReadingPlan)record;
            sections[3].add(new CatalogueEntry(plan.getPlanName(), "readingplan", plan.getPlanName(), plan.getPlanName(), plan.getPlanName(), 0, "", plan.getPlanDescription(), "", "Free", "", 0, "", true));
        }
        
        // Added last, so the find-reading-plan entry is always the final child of group 3 and that
        // group is never empty.
        String name = BibleUtils.getContext().getString(R.string.books_find_reading_plan);
        sections[3].add(new CatalogueEntry(name, "readingplan", name, name, name, 0, "", name, "", "Free", "", 0, "", true));
    }
    
    /**
     * Returns the child with the specified group and child position.
     */
    public final Object getChild(int arg0, int arg1) {
        return sections[arg0].get(arg1);
    }
    
    /**
     * Returns the unique ID of the child with the specified group and child position.
     */
    public final long getChildId(int arg0, int arg1) {
        // Child IDs are the entry's hashCode, and hasStableIds returns true, so the list treats an
        // entry with the same hash as the same row.
        return ((CatalogueEntry)sections[arg0].get(arg1)).hashCode();
    }

    /**
     * Returns the child view for the specified group and child position.
     */
    public final View getChildView(int arg0, int arg1, boolean arg2, View arg3, ViewGroup arg4) {
        CatalogueEntry info = (CatalogueEntry)sections[arg0].get(arg1);
        
        // A new TextView is created on every call; the convertView argument is not reused.
        TextView v = (TextView)createItemView();
        v.setText(info.getTitle());
        
        return v;
    }

    /**
     * Returns the number of children in the specified group.
     */
    public final int getChildrenCount(int arg0) {
        return sections[arg0].size();
    }

    /**
     * Returns the group with the specified group position.
     */
    public final Object getGroup(int arg0) {
        return groupNames[arg0];
    }

    /**
     * Returns the number of groups.
     */
    public final int getGroupCount() {
        return groupNames.length;
    }

    /**
     * Returns the unique ID of the group with the specified group position.
     */
    public final long getGroupId(int arg0) {
        return groupNames[arg0].hashCode();
    }

    /**
     * Returns the group view for the specified group position.
     */
    public final View getGroupView(int arg0, boolean arg1, View arg2, ViewGroup arg3) {
        // The caption is wrapped in a padded, transparent LinearLayout instead of returning the
        // TextView directly, which gives group rows extra padding that child rows do not have.
        LinearLayout ll = new LinearLayout(BibleUtils.getContext());
        
        LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        ll.setLayoutParams(params);
        ll.setPadding(5, 5, 5, 5);
        ll.setBackgroundColor(Color.TRANSPARENT);
        
        TextView v = (TextView)createItemView();
        
        v.setText(groupNames[arg0]);
        ll.addView(v);
        
        return ll;
    }

    /**
     * Indicates whether the child and group IDs are stable across changes to the underlying data.
     */
    public final boolean hasStableIds() {
        return true;
    }

    /**
     * Returns true if the child is selectable.
     */
    public final boolean isChildSelectable(int arg0, int arg1) {
        return true;
    }
    
    /**
     * Creates the item view.
     */
    private static View createItemView() {
        // Shared styling for group captions and child rows: full width, wrapped height, text
        // aligned left and centred vertically, white 18sp text, a 36-pixel left indent and 8-pixel
        // top and bottom padding.
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        TextView itemView = new TextView(BibleUtils.getContext());
        itemView.setLayoutParams(layoutParams);
        itemView.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
        itemView.setPadding(36, 8, 0, 8);
        itemView.setTextColor(Color.WHITE);
        itemView.setTextSize(18);
        return itemView;
    }
    
    /* (non-Javadoc)
     * @see android.widget.ExpandableListAdapter#onGroupExpanded(int)
     */
    @Override
    public final void onGroupExpanded(int groupPosition) {
        super.onGroupExpanded(groupPosition);
        // Only an empty group shows the dialog; group 3 always holds the find-reading-plan entry,
        // so only groups 0, 1, 2 and 4 can reach it.
        if (getChildrenCount(groupPosition) == 0) { 
            AlertDialog.Builder builder = new AlertDialog.Builder(BibleUtils.getContext());
            builder.setTitle(R.string.book_types_message_title);
            
            // Cases follow the groupNames order, and any position past 3 falls to the other-books
            // message.
            switch (groupPosition) {
                case 0:
                    builder.setMessage(R.string.book_types_bible_message);
                    break;
                case 1:
                    builder.setMessage(R.string.book_types_dictionary_message);
                    break;
                case 2:
                    builder.setMessage(R.string.book_types_commentary_message);
                    break;
                case 3:
                    builder.setMessage(R.string.book_types_reading_plan_message);
                    break;
                default:
                    builder.setMessage(R.string.book_types_other_message);
            }
            
            // OK is handled by LibraryOpenListener and Cancel by DismissListener, and both are
            // given this adapter.
            builder.setPositiveButton(R.string.ok_button, new LibraryOpenListener(this));
            builder.setNegativeButton(R.string.cancel_button, new DismissListener(this));
            AlertDialog dialog = builder.create();
            dialog.show();
        }
    }

}
