/*
 * Feeds an expandable list with five fixed groups of library entries: bibles, dictionaries,
 * commentaries, reading plans and other books, in that index order. The constructor does all the
 * loading once. It takes group titles from string resources, installed books from the catalogue,
 * and reading plans from preferences and the database; the getters then only read the arrays it
 * filled. Each row view is built fresh by createRowView, and expanding a group that has no
 * children opens a dialog that either goes to the library or dismisses.
 */
package com.obtevio.bible_le.book.bible;

import android.app.AlertDialog;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.Gravity;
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

final class BookListAdapter extends BaseExpandableListAdapter {

	/**
	 * One list per group, indexed like groupTitles and filled only in the constructor; its
	 * elements are CatalogueEntry objects, which getChildId and getChildView cast back.
	 */
	private final ArrayList[] childItems;
	private final String[] groupTitles;
	private BibleBookView owner;
	
	protected BookListAdapter(BibleBookView owner) {
		// Index positions 0 to 4 are fixed, and both the type sort below and the switch in
		// onGroupExpanded depend on this order.
		this.groupTitles = new String[5];
		this.owner = owner;
		
		// initialize groups
		this.groupTitles[0] = BibleUtils.getContext().getResources().getString(R.string.menu_list_heading_bibles);
		this.groupTitles[1] = BibleUtils.getContext().getResources().getString(R.string.menu_list_heading_dictionaries);
		this.groupTitles[2] = BibleUtils.getContext().getResources().getString(R.string.menu_list_heading_commentaries);
		this.groupTitles[3] = BibleUtils.getContext().getResources().getString(R.string.menu_list_heading_reading_plan);
		this.groupTitles[4] = BibleUtils.getContext().getResources().getString(R.string.menu_list_heading_other);
		
		// initialize
		this.childItems = new ArrayList[5];
		for(int i=0; i<5; i++) {
			this.childItems[i] = new ArrayList();
		}

		// add reading plan
		String currentReadingPoint = PreferenceManager.getDefaultSharedPreferences(BibleUtils.getContext()).getString("ReadingPlan", "");
		// An empty preference means no plan is in progress, so no continue entry is added.
		// Otherwise it becomes the first child of group 3: a stored value X gives the continue
		// label followed by " (X)".
		if(!"".equals(currentReadingPoint)) {
			String readingPlan = BibleUtils.getContext().getString(R.string.menu_continue_reading_plan) + " (" + currentReadingPoint + ")";
			this.childItems[3].add(new CatalogueEntry(readingPlan, "readingplan", readingPlan, readingPlan, readingPlan, 0, "", readingPlan, "", "Free", "", 0, "", true));
		}
		
		// populate groups with eBooks
		int e = 1;
		// Books are fetched by index starting at 1, and the loop stops at the first null, so only
		// books numbered contiguously from 1 are reached.
		CatalogueEntry nextBook = CatalogueManager.getInstance().getBook(e);
		while(nextBook != null) {
			// Only installed books are listed, and a type that matches none of the five strings is
			// skipped.
			if(nextBook.isInstalled()) {
				if("bible".equals(nextBook.getType())) {
					this.childItems[0].add(nextBook);
				}
				else if("dictionary".equals(nextBook.getType())) {
					this.childItems[1].add(nextBook);
				}
				else if("commentary".equals(nextBook.getType())) {
					this.childItems[2].add(nextBook);
				}
				else if("readingplan".equals(nextBook.getType())) {
					this.childItems[3].add(nextBook);
				}
				else if("other".equals(nextBook.getType())) {
					this.childItems[4].add(nextBook);
				}
			}
			e++;
			nextBook = CatalogueManager.getInstance().getBook(e);
		}

		// attach custom reading plan data
		Record[] readingPlans = BibleUtils.getDatabase().query("ReadingPlan", null, null);
		for(Record r : readingPlans) {
			ReadingPlan p = (ReadingPlan) r;
			this.childItems[3].add(new CatalogueEntry(p.getPlanName(), "readingplan", p.getPlanName(), p.getPlanName(), p.getPlanName(), 0, "", p.getPlanDescription(), "", "Free", "", 0, "", true));
		}
		// The custom-reading-plan entry is appended last, so group 3 ends construction with at
		// least this one child.
		String buttonLabel = BibleUtils.getContext().getString(R.string.menu_custom_reading_plan);
		this.childItems[3].add(new CatalogueEntry(buttonLabel, "readingplan", buttonLabel, buttonLabel, buttonLabel, 0, "", buttonLabel, "", "Free", "", 0, "", true));
	}
	
	/**
	 * Builds a white, 18sp, left-aligned TextView that fills the row width, with a 36-pixel left
	 * indent; callers cast the result back to TextView.
	 */
	private static View createRowView() {
		AbsListView.LayoutParams viewParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		TextView rowView = new TextView(BibleUtils.getContext());
		rowView.setLayoutParams(viewParams);
		rowView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		rowView.setPadding(36, 8, 0, 8);
		rowView.setTextColor(Color.WHITE);
		rowView.setTextSize(18f);
		return rowView;
	}
	
	/**
	 * @see {@link BaseExpandableListAdapter#getChild(int, int)}
	 */
	public final Object getChild(int groupPosition, int childPosition) {
		return this.childItems[groupPosition].get(childPosition);
	}

	
	/**
	 * @see {@link BaseExpandableListAdapter#getChildId(int, int)}}
	 */
	public final long getChildId(int groupPosition, int childPosition) {
		// The ID is the entry's hashCode, and hasStableIds reports these IDs as stable.
		return ((CatalogueEntry) this.childItems[groupPosition].get(childPosition)).hashCode();
	}
	
	/**
	 * @see {@link BaseExpandableListAdapter#isChildSelectable(int, int)}
	 */
	public final boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * @see {@link BaseExpandableListAdapter#getChildView(int, int, boolean, View, ViewGroup)}
	 */
	public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		// A new view is made on every call, and convertView is never reused.
		CatalogueEntry content = (CatalogueEntry) this.childItems[groupPosition].get(childPosition);
		TextView rowView = (TextView) createRowView();
		rowView.setText(content.getTitle());
		return rowView;
		
	}

	/**
	 * @see {@link BaseExpandableListAdapter#getChildrenCount(int)}
	 */
	public final int getChildrenCount(int groupPosition) {
		return this.childItems[groupPosition].size();
	}

	/**
	 * @see {@link BaseExpandableListAdapter#getGroup(int)}
	 */
	public final Object getGroup(int groupPosition) {
		return this.groupTitles[groupPosition];
	}

	/** 
	 * @see {@link BaseExpandableListAdapter#getGroupCount()}
	 */
	public final int getGroupCount() {
		return this.groupTitles.length;
	}

	/**
	 * @see {@link BaseExpandableListAdapter#getGroupId(int)}}
	 */
	public final long getGroupId(int groupPosition) {
		// Group IDs are the hash codes of the title strings, so they follow the localized heading
		// text.
		return this.groupTitles[groupPosition].hashCode();
	}

	/**
	 * @see {@link BaseExpandableListAdapter#getGroupView(int, boolean, View, ViewGroup)}
	 */
	public final View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		// The title row is wrapped in a transparent LinearLayout with 5-pixel padding on every
		// side.
		LinearLayout layout = new LinearLayout(BibleUtils.getContext());
		AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		layout.setLayoutParams(layoutParams);
		layout.setPadding(5, 5, 5, 5);
		layout.setBackgroundColor(Color.TRANSPARENT);
		
		TextView rowView = (TextView) createRowView();
		rowView.setText(this.groupTitles[groupPosition]);
		layout.addView(rowView);
		return layout;
	}

	/**
	 * @see {@link BaseExpandableListAdapter#hasStableIds()}
	 */
	public final boolean hasStableIds() {
		return true;
	}
	
	/**
	 * @see {@link BaseExpandableListAdapter#onGroupExpanded(int)}
	 */
	 public final void onGroupExpanded(int groupPosition) {
		 // The super call runs the base expand handling first, and the prompt appears only when
		 // the expanded group has no children.
		 super.onGroupExpanded(groupPosition);
		 if(getChildrenCount(groupPosition) == 0) {
			 AlertDialog.Builder libraryPrompt = new AlertDialog.Builder(BibleUtils.getContext());
			 libraryPrompt.setTitle(R.string.menu_list_empty_prompt_title);
			 // Cases 0 to 3 match the group indices set in the constructor; group 4, and any other
			 // index, falls to the "other" message.
			 switch(groupPosition) {
			 	case(0):
			 		libraryPrompt.setMessage(R.string.menu_list_empty_prompt_bible);
			 		break;
			 	case(1):
			 		libraryPrompt.setMessage(R.string.menu_list_empty_prompt_dictionary);
			 		break;
			 	case(2):
			 		libraryPrompt.setMessage(R.string.menu_list_empty_prompt_commentary);
			 		break;
			 	case(3):
			 		libraryPrompt.setMessage(R.string.menu_list_empty_prompt_reading_plan);
			 		break;
			 	default:
			 		libraryPrompt.setMessage(R.string.menu_list_empty_prompt_other);
			 		break;
			 }
			 // Continue passes control to LibraryDialogListener and Cancel to
			 // DismissDialogListener, and both are given this adapter.
			 libraryPrompt.setPositiveButton(R.string.continue_button, new LibraryDialogListener(this));
			 libraryPrompt.setNegativeButton(R.string.cancel_button, new DismissDialogListener(this));
			 libraryPrompt.create().show();
		 }
	}
	 
}
