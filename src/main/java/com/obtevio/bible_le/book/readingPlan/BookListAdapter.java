/*
 * Backs an expandable list of five fixed groups, indexed 0 to 4 in the order bible, dictionary,
 * commentary, reading plan, other, whose child lists are filled once in the constructor and not
 * changed afterwards. Installed catalogue modules are sorted into groups by their type string. The
 * reading-plan group also gets a leading entry for the current plan, one entry per ReadingPlan
 * database record and a trailing create-new-plan entry. Rows are plain TextViews whose click
 * listener carries the group and child position. Expanding an empty group shows a dialog with two
 * buttons.
 */
package com.obtevio.bible_le.book.readingPlan;

import android.app.AlertDialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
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

/** Provides the book list */

final class BookListAdapter extends BaseExpandableListAdapter
{
    // Info for the books, in groups
    private final ArrayList[] childItems;

    // Group titles
    private final String[] groupTitles = new String[5];
    /**
     * Package-visible reference to the activity passed to the constructor.
     */
    final ReadingPlanBook owner;

    // Constructor
    protected BookListAdapter(ReadingPlanBook bookActivity)
    {
				owner=bookActivity;
			
        // Inflate the titles of the groups
        groupTitles[0] = BibleUtils.getContext().getResources().getString(R.string.type_bible);
        groupTitles[1] = BibleUtils.getContext().getResources().getString(R.string.type_dictionary);
        groupTitles[2] = BibleUtils.getContext().getResources().getString(R.string.type_commentary);
        groupTitles[3] = BibleUtils.getContext().getResources().getString(R.string.type_readingplan);
        groupTitles[4] = BibleUtils.getContext().getResources().getString(R.string.type_other);

        // Initialize the array lists
        childItems = new ArrayList[5];
        // Every group gets an empty list first, so getChildrenCount returns 0 rather than failing
        // for a group with no modules.
        for (int i = 0; i < 5; i++) childItems[i] = new ArrayList();

        // Add the current plan first
        if (!"".equals(bookActivity.currentPlanName))
        {
            // Added only when currentPlanName is not empty. The label is the current_readingplan
            // string plus the name in brackets; for a plan named Daily it is
            // "<current_readingplan> (Daily)". The same label fills every text argument of the
            // entry.
            String s = BibleUtils.getContext().getString(R.string.current_readingplan) + " (" + bookActivity.currentPlanName + ")";
            childItems[3].add(
                    new CatalogueEntry(s, "readingplan", s, s, s, 0, "", s, "", "Free", "", 0, "", true));
        }

        // Load up the catalogue
        CatalogueEntry bookInfo2;
        // Catalogue indices are read from 1 upward until getBook returns null, so the first null
        // ends the scan. Uninstalled modules are skipped, and a module whose type matches none of
        // the five strings is left out of every group.
        final CatalogueManager catalogueManager = CatalogueManager.getInstance();

        // Run through all modules
        for (int i = 1;;)
        {
            // Get the next book
            bookInfo2 = catalogueManager.getBook(i++);

            // Check for no more modules
            if (bookInfo2 == null) break;

            // Exclude modules not listed
            if (!bookInfo2.isInstalled()) continue;

            // Add this Bible book to its group
            if ("bible".equals(bookInfo2.getType()))
            {
                childItems[0].add(bookInfo2);
                continue;
            }

            // Add this dictionary to its group
            if ("dictionary".equals(bookInfo2.getType()))
            {
                childItems[1].add(bookInfo2);
                continue;
            }

            // Add this book to its group
            if ("commentary".equals(bookInfo2.getType()))
            {
                childItems[2].add(bookInfo2);
                continue;
            }

            // Add this book to its group
            if ("readingplan".equals(bookInfo2.getType()))
            {
                // Installed reading-plan modules come after the current-plan entry, because that
                // entry was added to group 3 before this loop.
                childItems[3].add(bookInfo2);
                continue;
            }

            // Add this book to its group
            if ("other".equals(bookInfo2.getType()))
            {
                childItems[4].add(bookInfo2);
                continue;
            }
        }

        // Add other plans from the database
        final Record[] records = BibleUtils.getDatabase().query("ReadingPlan", null, null);
        // Database plans follow the catalogue ones. Each is titled with the plan name and has the
        // plan description in the eighth argument, where the other entries repeat their label.
        for (Record r : records)
        {
            // Each record of the ReadingPlan query is cast one by one; a record of another class
            // would throw ClassCastException here.
            ReadingPlan plan = (ReadingPlan) r;
            childItems[3].add(
                    new CatalogueEntry(plan.getPlanName(), "readingplan", plan.getPlanName(), plan.getPlanName(),
                            plan.getPlanName(), 0, "", plan.getPlanDescription(), "", "Free", "", 0, "", true));
        }
        // The create-new-plan entry is added last and unconditionally, so group 3 is never empty
        // and its final child is always this entry.
        String s = BibleUtils.getContext().getString(R.string.create_new_plan);
        childItems[3].add(
                new CatalogueEntry(s, "readingplan", s, s, s, 0, "", s, "", "Free", "", 0, "", true));
    }

    // Returns a view for a row
    private static View makeRowView()
    {
        // Builds a fresh TextView on every call. The layout params are AbsListView ones because
        // the row is placed directly in the list: full width, height wrapping the text.
        final AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        final TextView textView = new TextView(BibleUtils.getContext());
        textView.setLayoutParams(layoutParams);
        textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        textView.setPadding(36, 8, 0, 8);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(18.0F);
        return textView;
    }

    public final Object getChild(final int groupPosition, final int childPosition)
    {
        return childItems[groupPosition].get(childPosition);
    }

    public final long getChildId(final int groupPosition, final int childPosition)
    {
        // Ids are the entry's hashCode. They count as stable because hasStableIds returns true and
        // the lists are never changed after construction.
        return ((CatalogueEntry) childItems[groupPosition].get(childPosition)).hashCode();
    }

    public final View getChildView(final int groupPosition, final int childPosition, final boolean isLastChild, final View convertView, final ViewGroup parent)
    {
        final CatalogueEntry book = (CatalogueEntry) childItems[groupPosition].get(childPosition);
        // convertView is ignored, so a new row is made on every call.
        final TextView textView = (TextView) makeRowView();
        textView.setText(book.getTitle());
        // The listener gets the adapter and the positions rather than the entry, so positions must
        // keep matching childItems; they do because the lists stay fixed.
        textView.setOnClickListener(new ChildItemClickListener(this, groupPosition, childPosition));
        return textView;
    }

    public final int getChildrenCount(final int groupPosition)
    {
        return childItems[groupPosition].size();
    }

    public final Object getGroup(int groupPosition)
    {
        return groupTitles[groupPosition];
    }

    public final int getGroupCount()
    {
        // Always 5, the size of groupTitles, even when some groups are empty.
        return groupTitles.length;
    }

    public final long getGroupId(final int groupPosition)
    {
        return groupTitles[groupPosition].hashCode();
    }

    public final View getGroupView(final int groupPosition, final boolean isExpanded, final View convertView, final ViewGroup parent)
    {
        final LinearLayout linearLayout = new LinearLayout(BibleUtils.getContext());
        // A padded, transparent wrapper around the shared row style. Like the child rows, it is
        // created anew on every call.
        linearLayout.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
        linearLayout.setPadding(5, 5, 5, 5);
        linearLayout.setBackgroundColor(0x00000000);

        final TextView textView = (TextView) makeRowView();
        textView.setText(groupTitles[groupPosition]);
        linearLayout.addView(textView);

        return linearLayout;
    }

    public final boolean hasStableIds()
    {
        return true;
    }

    public final boolean isChildSelectable(int groupPosition, int childPosition)
    {
        return true;
    }

    public final void onGroupExpanded(int groupPosition)
    {
        super.onGroupExpanded(groupPosition);
        // Runs after the base class has handled the expansion. The dialog appears only when the
        // expanded group has no children.
        if (getChildrenCount(groupPosition) == 0)
        {
            // Show an alert explaining how to add items to the group
            final AlertDialog.Builder alertDialog = new AlertDialog.Builder(BibleUtils.getContext());
            alertDialog.setTitle(R.string.empty_group_message_title);
            // Groups 0 to 3 each get their own message; position 4, and any higher one, falls to
            // the default message.
            switch (groupPosition)
            {
                case 0:
                    alertDialog.setMessage(R.string.bible_group_empty);
                    break;
                case 1:
                    alertDialog.setMessage(R.string.dictionary_group_empty);
                    break;
                case 2:
                    alertDialog.setMessage(R.string.commentary_group_empty);
                    break;
                case 3:
                    alertDialog.setMessage(R.string.readingplan_group_empty);
                    break;
                default:
                    alertDialog.setMessage(R.string.other_group_empty);
            }
            // Both buttons get listeners constructed with this adapter. The positive button is
            // labelled with download_books_now and the negative with cancel.
            alertDialog.setPositiveButton(R.string.download_books_now, new OpenLibraryDialogListener(this));
            alertDialog.setNegativeButton(R.string.cancel, new DismissDialogListener(this));

            // Create and show the dialog
            final AlertDialog dialog = alertDialog.create();
            dialog.show();
        }
    }
}
