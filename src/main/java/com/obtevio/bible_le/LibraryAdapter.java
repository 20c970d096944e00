/*
 * Builds the library's expandable list of catalogue books grouped by type. The groups and their
 * items are computed once, in the constructor, from the catalogue, the saved filter preferences
 * and the stored reading plans. In commentary mode there is a single group of installed
 * commentaries and no filters apply; otherwise there are five groups: bible, dictionary,
 * commentary, reading plan and other. Because the lists are filled only in the constructor, a
 * changed filter or catalogue shows only in a new adapter. Rows are plain text views built fresh
 * on each call.
 */
package com.obtevio.bible_le;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtevio.bible_le.book.CatalogueEntry;
import com.obtevio.bible_le.entity.ReadingPlan;
import com.obtevio.query.Record;

import java.util.ArrayList;

final class LibraryAdapter extends BaseExpandableListAdapter {
    final Library library;
    /**
     * One list per group name, in the same order, so groupItems[i] holds the children of
     * groupNames[i].
     */
    private final ArrayList[] groupItems;
    private final String[] groupNames;

    protected LibraryAdapter(Library library) {
        CatalogueEntry bookInfo2;
        this.library = library;
        if (library.commentaryMode) {
            this.groupNames = new String[1];
            this.groupNames[0] = com.obtevio.bible_le.util.BibleUtils.getContext().getResources().getString(R.string.commentary);
            this.groupItems = new ArrayList[1];
        } else {
            this.groupNames = new String[5];
            this.groupNames[0] = com.obtevio.bible_le.util.BibleUtils.getContext().getResources().getString(R.string.bible);
            this.groupNames[1] = com.obtevio.bible_le.util.BibleUtils.getContext().getResources().getString(R.string.dictionary);
            this.groupNames[2] = com.obtevio.bible_le.util.BibleUtils.getContext().getResources().getString(R.string.commentary);
            this.groupNames[3] = com.obtevio.bible_le.util.BibleUtils.getContext().getResources().getString(R.string.reading_plan);
            this.groupNames[4] = com.obtevio.bible_le.util.BibleUtils.getContext().getResources().getString(R.string.other);
            this.groupItems = new ArrayList[5];
        }
        // Every group starts as an empty list, so a group with no matches shows with zero
        // children.
        for (int i = 0; i < this.groupItems.length; i++) {
            this.groupItems[i] = new ArrayList();
        }
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(library);
        // For status and price, 0 means no filter, and 1 and 2 are the two cases tested below.
        // Language is compared literally with "All" and with each book's language.
        int status = defaultSharedPreferences.getInt("LibraryFilterStatus", 0);
        int price = defaultSharedPreferences.getInt("LibraryFilterPrice", 0);
        String languageFilter = defaultSharedPreferences.getString("LibraryFilterLanguage", "All");
        String readingPlanName = defaultSharedPreferences.getString("ReadingPlan", "");
        // A saved current plan goes first in the reading plan group, as a synthetic free entry.
        // Its text fields all hold the current_plan string followed by the plan name in brackets.
        if (!"".equals(readingPlanName) && !library.commentaryMode) {
            StringBuilder sb = new StringBuilder(String.valueOf(com.obtevio.bible_le.util.BibleUtils.getContext().getString(R.string.current_plan)));
            sb.append(" (").append(readingPlanName).append(")");
            bookInfo2 = new CatalogueEntry(sb.toString(), "readingplan", sb.toString(), sb.toString(), sb.toString(), 0, "", sb.toString(), "", "Free", "", 0, "", true);
            this.groupItems[3].add(bookInfo2);
        }
        CatalogueManager catalogueManager = CatalogueManager.getInstance();
        // Catalogue indexes run upward from 1, and the first index that returns null ends the
        // scan, so a gap in the numbering hides every later book.
        int i4 = 1;
        while (true) {
            int i5 = i4;
            i4 = i5 + 1;
            CatalogueEntry b = catalogueManager.getBook(i5);
            if (b != null) {
                // In commentary mode the filters are skipped, and only installed commentaries are
                // kept, in the single group.
                if (!library.commentaryMode) {
                    // Example: with price 1, a book whose price type is "Free" passes and any
                    // other is skipped; with status 2, only books that are not installed pass.
                    boolean free = "Free".equals(b.getPriceType());
                    boolean downloaded = b.isInstalled();
                    String language = b.getLanguage();
                    // keep only books matching the price, status and language filters
                    if ((price == 0 || (free && price == 1) || (!free && price == 2))
                            && (status == 0 || (downloaded && status == 1) || (!downloaded && status == 2))
                            && ("All".equals(languageFilter) || language.equals(languageFilter))) {
                        // A book whose type matches none of the five names passes the filters but
                        // is added to no group.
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
                } else if ("commentary".equals(b.getType()) && b.isInstalled()) {
                    this.groupItems[0].add(b);
                }
            } else if (!library.commentaryMode) {
                // Once the catalogue is exhausted, each stored reading plan is appended after the
                // catalogue's plans, built from the plan's file name, name and description.
                Record[] records = com.obtevio.bible_le.util.BibleUtils.getDatabase().query("ReadingPlan", null, null);
                int length = records.length;
                for (int i7 = 0; i7 < length; i7++) {
                    ReadingPlan readingPlan = (ReadingPlan) records[i7];
                    this.groupItems[3].add(new CatalogueEntry(readingPlan.getFileName(), "readingplan", readingPlan.getPlanName(), readingPlan.getPlanName(), readingPlan.getPlanName(), 0, "", readingPlan.getPlanDescription(), "", "Free", "", 0, "", true));
                }
                // The create-plan entry is added last, so it ends the reading plan group; the
                // constructor returns here instead of leaving the loop.
                String otherPlan = com.obtevio.bible_le.util.BibleUtils.getContext().getString(R.string.create_plan);
                bookInfo2 = new CatalogueEntry(otherPlan, "readingplan", otherPlan, otherPlan, otherPlan, 0, "", otherPlan, "", "Free", "", 0, "", true);
                this.groupItems[3].add(bookInfo2);
                return;
            } else {
                // In commentary mode the scan simply ends, with no extra entries.
                return;
            }
        }
    }

    /**
     * Builds a full-width, wrap-height text row used both for children and for group headers.
     */
    private static View createItemView() {
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(-1, -2);
        TextView textView = new TextView(com.obtevio.bible_le.util.BibleUtils.getContext());
        textView.setLayoutParams(layoutParams);
        textView.setGravity(19);
        textView.setPadding(46, 8, 0, 8);
        textView.setTextColor(-1);
        textView.setTextSize(18.0f);
        return textView;
    }

    @Override // android.widget.ExpandableListAdapter
    public final Object getChild(int i, int i2) {
        return this.groupItems[i].get(i2);
    }

    @Override // android.widget.ExpandableListAdapter
    public final long getChildId(int i, int i2) {
        // With hasStableIds true, ids are only as stable and distinct as CatalogueEntry.hashCode.
        return ((CatalogueEntry) this.groupItems[i].get(i2)).hashCode();
    }

    @Override // android.widget.ExpandableListAdapter
    public final View getChildView(int i, int i2, boolean z, View view, ViewGroup viewGroup) {
        // A new row is built on every call, and the passed view is ignored.
        CatalogueEntry bookInfo2 = (CatalogueEntry) this.groupItems[i].get(i2);
        TextView textView = (TextView) createItemView();
        textView.setText(bookInfo2.getName());
        // Installed books get a distinct text colour, except in commentary mode, where every
        // listed book is installed.
        if (bookInfo2.isInstalled() && !this.library.commentaryMode) {
            textView.setTextColor(-16711936);
        }
        // The listener is bound to this adapter and to the row's entry.
        textView.setOnClickListener(new LibraryItemClickListener(this, bookInfo2));
        return textView;
    }

    @Override // android.widget.ExpandableListAdapter
    public final int getChildrenCount(int i) {
        return this.groupItems[i].size();
    }

    @Override // android.widget.ExpandableListAdapter
    public final Object getGroup(int i) {
        return this.groupNames[i];
    }

    @Override // android.widget.ExpandableListAdapter
    public final int getGroupCount() {
        return this.groupNames.length;
    }

    @Override // android.widget.ExpandableListAdapter
    public final long getGroupId(int i) {
        // A group's id is the hash of its translated name.
        return this.groupNames[i].hashCode();
    }

    @Override // android.widget.ExpandableListAdapter
    public final View getGroupView(int i, boolean z, View view, ViewGroup viewGroup) {
        // Each header is a new transparent, padded layout holding one text row; the passed view is
        // ignored.
        LinearLayout linearLayout = new LinearLayout(com.obtevio.bible_le.util.BibleUtils.getContext());
        linearLayout.setLayoutParams(new AbsListView.LayoutParams(-1, -1));
        linearLayout.setPadding(5, 5, 5, 5);
        linearLayout.setBackgroundColor(0);
        TextView textView = (TextView) createItemView();
        textView.setText(this.groupNames[i]);
        linearLayout.addView(textView);
        return linearLayout;
    }

    @Override // android.widget.ExpandableListAdapter
    public final boolean hasStableIds() {
        return true;
    }

    @Override // android.widget.ExpandableListAdapter
    public final boolean isChildSelectable(int i, int i2) {
        return true;
    }
}
