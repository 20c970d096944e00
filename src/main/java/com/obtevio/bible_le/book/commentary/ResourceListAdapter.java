/*
 * Expandable list of library resources in five fixed groups: bibles, dictionaries, commentaries,
 * reading plans and other. The constructor fills the groups once. It adds a "continue reading"
 * entry when a ReadingPlan preference is set, then installed catalogue books sorted by type, then
 * reading plans stored in the database, and last a "new reading plan" entry. Row views are built
 * afresh on each request. Expanding a group with no children shows an alert whose message depends
 * on the group index.
 */
package com.obtevio.bible_le.book.commentary;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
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

final class ResourceListAdapter extends BaseExpandableListAdapter {
    /**
     * Index i of groupTitles names the list at groupItems[i]. The order 0 to 4 must match the
     * cases in onGroupExpanded.
     */
    private final String[] groupTitles;
    private final ArrayList[] groupItems;
    private CommentaryView owner;

    protected ResourceListAdapter(CommentaryView owner) {
        super();
        groupTitles = new String[5];
        this.owner = owner;
        this.groupTitles[0] = BibleUtils.getContext().getResources().getString(R.string.bibles);
        this.groupTitles[1] = BibleUtils.getContext().getResources().getString(R.string.dictionaries);
        this.groupTitles[2] = BibleUtils.getContext().getResources().getString(R.string.commentaries);
        this.groupTitles[3] = BibleUtils.getContext().getResources().getString(R.string.reading_plans);
        this.groupTitles[4] = BibleUtils.getContext().getResources().getString(R.string.other);
        this.groupItems = new ArrayList[5];
        for (int n = 0; n < 5; n++) {
            this.groupItems[n] = new ArrayList();
        }
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(BibleUtils.getContext());
        String s = sharedPreferences.getString("ReadingPlan", "");
        // The entry is added only when the preference is non-empty. Its label is the
        // continue_reading text followed by the plan name in brackets.
        if (!"".equals(s)) {
            s = new StringBuilder(String.valueOf(BibleUtils.getContext().getString(R.string.continue_reading)))
                    .append(" (").append(sharedPreferences.getString("ReadingPlan", "")).append(")").toString();
            // The label string is passed in every position that receives s. This entry goes first
            // in group 3, ahead of catalogue and database plans.
            groupItems[3].add(new CatalogueEntry(s, "readingplan", s, s, s, 0, "", s, "", "Free", "", 0, "", true));
        }
        CatalogueManager catalogue = CatalogueManager.getInstance();
        // Catalogue numbering starts at 1, and the scan stops at the first null. Books that are
        // not installed, or whose type matches none of the five names, are left out.
        int currentBook = 1;
        while (true) {
            CatalogueEntry b = catalogue.getBook(currentBook++);
            if (b == null) {
                break;
            }
            if (b.isInstalled()) {
                if ("bible".equals(b.getType())) {
                    this.groupItems[0].add(b);
                } else if ("dictionary".equals(b.getType())) {
                    this.groupItems[1].add(b);
                } else if ("commentary".equals(b.getType())) {
                    this.groupItems[2].add(b);
                } else if ("readingplan".equals(b.getType())) {
                    this.groupItems[3].add(b);
                } else if ("other".equals(b.getType())) {
                    this.groupItems[4].add(b);
                }
            }
        }
        // No filter and no order are given, so every ReadingPlan record is added in the order the
        // query returns them; each must be a ReadingPlan.
        for (Record rec :
                BibleUtils.getDatabase().query("ReadingPlan", null, null)) {
            ReadingPlan readingPlan = (ReadingPlan) rec;
            this.groupItems[3].add(new CatalogueEntry(readingPlan.getPlanName(), "readingplan", readingPlan.getPlanName(), readingPlan.getPlanName(), readingPlan.getPlanName(), 0, "", readingPlan.getPlanDescription(), "", "Free", "", 0, "", true));
        }
        String newReadingPlan = BibleUtils.getContext().getString(R.string.new_reading_plan);
        // Added after everything else, so "new reading plan" is always the last child of group 3.
        this.groupItems[3].add(new CatalogueEntry(newReadingPlan, "readingplan", newReadingPlan, newReadingPlan, newReadingPlan, 0, "", newReadingPlan, "", "Free", "", 0, "", true));
    }

    private static View createTextView() {
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(-1, -2);
        TextView textView = new TextView(BibleUtils.getContext());
        textView.setLayoutParams(layoutParams);
        textView.setGravity(19);
        textView.setPadding(36, 8, 0, 8);
        textView.setTextColor(-1);
        textView.setTextSize(18.0F);
        return textView;
    }

    public final Object getChild(int n, int n2) {
        return this.groupItems[n].get(n2);
    }

    public final long getChildId(int n, int n2) {
        // Child ids come from the entry's hashCode and group ids from the title's hashCode;
        // hasStableIds reports true on that basis.
        return ((CatalogueEntry) this.groupItems[n].get(n2)).hashCode();
    }

    public final View getChildView(int n, int n2, boolean b, View view, ViewGroup viewGroup) {
        final CatalogueEntry bookVendor = (CatalogueEntry) this.groupItems[n].get(n2);
        // The recycled convertView is ignored; each call creates a new text view.
        final TextView textView = (TextView) createTextView();
        textView.setText(bookVendor.getTitle());
        return textView;
    }

    public final int getChildrenCount(int n) {
        return this.groupItems[n].size();
    }

    public final Object getGroup(int n) {
        return this.groupTitles[n];
    }

    public final int getGroupCount() {
        return this.groupTitles.length;
    }

    public final long getGroupId(int n) {
        return this.groupTitles[n].hashCode();
    }

    public final View getGroupView(int n, boolean b, View view, ViewGroup viewGroup) {
        final LinearLayout linearLayout = new LinearLayout(BibleUtils.getContext());
        linearLayout.setLayoutParams(new AbsListView.LayoutParams(-1, -1));
        linearLayout.setPadding(5, 5, 5, 5);
        linearLayout.setBackgroundColor(0);
        TextView textView = (TextView) createTextView();
        textView.setText(this.groupTitles[n]);
        linearLayout.addView(textView);
        return linearLayout;
    }

    public final boolean hasStableIds() {
        return true;
    }

    public final boolean isChildSelectable(int n, int n2) {
        return true;
    }

    public final void onGroupExpanded(int n) {
        super.onGroupExpanded(n);
        // The alert is built and shown on every expansion of an empty group. Group 4 and any other
        // index use the default message.
        if (this.getChildrenCount(n) == 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(BibleUtils.getContext());
            builder.setTitle(R.string.not_yet_downloaded_title);
            switch (n) {
                default: {
                    builder.setMessage(R.string.not_yet_downloaded_other);
                    break;
                }
                case 3: {
                    builder.setMessage(R.string.not_yet_downloaded_readingplan);
                    break;
                }
                case 2: {
                    builder.setMessage(R.string.not_yet_downloaded_commentary);
                    break;
                }
                case 1: {
                    builder.setMessage(R.string.not_yet_downloaded_dictionary);
                    break;
                }
                case 0: {
                    builder.setMessage(R.string.not_yet_downloaded_bible);
                    break;
                }
            }
            builder.setPositiveButton(R.string.choose_other, new LibraryDialogClickListener(this));
            builder.setNegativeButton(R.string.dismiss, new DismissClickListener(this));
            builder.create().show();
        }
    }
}
