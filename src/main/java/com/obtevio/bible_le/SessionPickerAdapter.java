/*
 * Builds the two levels of an expandable list of sessions: groups are subjects and children are
 * the sessions filed under each. The constructor fills groups and children as parallel lists, so
 * index i of children holds the sessions of group i, and the getters read both by the positions
 * the list passes in. Group 0 is always a built-in subject with id 0 named "Sessions", for
 * sessions whose subject is 0; other subjects follow only when they have sessions. Each row view
 * is built new on every call.
 */
package com.obtevio.bible_le;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obtevio.bible_le.entity.Session;
import com.obtevio.bible_le.entity.Subject;
import com.obtevio.bible_le.util.BibleUtils;
import com.obtevio.query.Criterion;
import com.obtevio.query.Operator;
import com.obtevio.query.OrderBy;
import com.obtevio.query.OrderClause;
import com.obtevio.query.Record;
import com.obtevio.query.SortDirection;
import com.obtevio.query.WhereClause;

import java.util.ArrayList;

final class SessionPickerAdapter extends BaseExpandableListAdapter {
	/**
	 * Text colour applied only to group names that get a highlight background.
	 */
	private int textColour = Color.WHITE;
	final ArrayList groups;
	private final ArrayList children;
	final SessionPicker picker;

	protected SessionPickerAdapter(SessionPicker picker) {
		this.picker = picker;
		// Optional filter of session ids written like "[3, 12]"; null keeps every session.
		String sessionIds = picker.getIntent().getStringExtra("SessionList");

		// The subject with id 1 is left out of the groups.
		WhereClause where = new WhereClause();
		where.add(new Criterion("_ID", Operator.NotEqual, Long.valueOf(1)));
		Record[] subjects = BibleUtils.getDatabase().select("Subject", where, null);

		this.groups = new ArrayList();
		this.children = new ArrayList();

		// One pass more than there are subjects: pass 0 collects sessions with Subject 0, and pass
		// i collects the sessions of subjects[i - 1].
		for (int i = 0; i < subjects.length + 1; i++) {
			WhereClause sewhere = new WhereClause();
			if (i == 0)
				sewhere.add(new Criterion("Subject", Long.valueOf(0)));
			else
				sewhere.add(new Criterion("Subject", Long.valueOf(subjects[(i - 1)].getId())));

			OrderClause orderby = new OrderClause();
			orderby.add(new OrderBy("DateCreated", SortDirection.DESCENDING));
			// Newest sessions come first within each group.
			Record[] result = BibleUtils.getDatabase().select("Session",
					sewhere, orderby);
			// Empty subjects are dropped, but the built-in group stays even with no sessions; the
			// skip comes before both adds, which keeps groups and children the same length.
			if ((result.length <= 0) && (i != 0)) {
				continue;
			}
			if (i == 0) {
				// Nothing is added before pass 0, so the new subject lands at index 0.
				this.groups.add(new Subject(0L));
				((Subject) this.groups.get(0)).setName("Sessions");
			} else {
				this.groups.add((Subject) subjects[(i - 1)]);
			}
			ArrayList list = new ArrayList();
			this.children.add(list);

			Record[] arrayOfRecord1 = result;
			int j = arrayOfRecord1.length;

			for (int k = 0; k < j; k++) {
				Record record = arrayOfRecord1[k];
				if (sessionIds != null) {
					// The id must stand between '[' or a space and ',' or ']'. With "[3, 12]", id
					// 3 matches "[3," and id 12 matches " 12]", while id 1 and id 2 match none, so
					// a bare number inside a longer id does not count.
					if ((sessionIds.indexOf(" " + record.getId() + ",") >= 0)
							|| (sessionIds.indexOf("["
									+ record.getId() + ",") >= 0)
							|| (sessionIds.indexOf(" "
									+ record.getId() + "]") >= 0)
							|| (sessionIds.indexOf("["
									+ record.getId() + "]") >= 0)) {
						list.add((Session) record);
					}
				} else
					list.add((Session) record);
			}
		}
	}

	private View createTextView() {
		RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		TextView textView = new TextView(this.picker);
		textView.setLayoutParams(textParams);
		textView.setGravity(19);

		textView.setPadding(36, 8, 0, 8);
		textView.setTextColor(Color.WHITE);
		textView.setTextSize(21.0F);
		return textView;
	}

	public Object getChild(int groupPosition, int childPosition) {
		return ((ArrayList) this.children.get(groupPosition))
				.get(childPosition);
	}

	public long getChildId(int groupPosition, int childPosition) {
		return ((Session) ((ArrayList) this.children.get(groupPosition))
				.get(childPosition)).getId();
	}

	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// Create the layout for the view

		RelativeLayout layout = new RelativeLayout(this.picker);
		AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(-1,
				-1);
		layout.setLayoutParams(layoutParams);
		layout.setPadding(5, 5, 5, 5);
		layout.setBackgroundColor(0);

		// convertView is not reused; a fresh row is built on each call.
		Session session = (Session) ((ArrayList) this.children
				.get(groupPosition)).get(childPosition);

		TextView textView = (TextView) this.createTextView();
		textView.setText(session.getTitle() + " ("
				+ this.picker.dateFormat.format(session.getDateCreated())
				+ ")");
		layout.addView(textView);
		return layout;
	}

	public int getChildrenCount(int groupPosition) {
		return ((ArrayList) this.children.get(groupPosition)).size();
	}

	public Object getGroup(int groupPosition) {
		return this.groups.get(groupPosition);
	}

	public int getGroupCount() {
		return this.groups.size();
	}

	public long getGroupId(int groupPosition) {
		return ((Subject) this.groups.get(groupPosition)).getId();
	}

	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// Create the layout for the view
		RelativeLayout layout = new RelativeLayout(this.picker);
		AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
				-1, -1);
		layout.setLayoutParams(layoutParams);
		layout.setPadding(5, 5, 5, 5);
		layout.setBackgroundColor(0);

		Button editBookmarkButton = null;
		// Only real subjects get an edit button; the built-in group at position 0 has none.
		if (groupPosition > 0) {
			// Add edit book mark button
			editBookmarkButton = new Button(this.picker);
			// The button gets an id so the text view can be laid out relative to it below.
			int editBookmarkId = editBookmarkButton.hashCode();
			editBookmarkButton.setId(editBookmarkId);
			RelativeLayout.LayoutParams editBookmarkParams = new RelativeLayout.LayoutParams(-2, -1);
			editBookmarkButton.setLayoutParams(editBookmarkParams);
			((RelativeLayout.LayoutParams) editBookmarkButton.getLayoutParams())
					.addRule(11);
			editBookmarkButton.setText(R.string.edit_issue);
			editBookmarkButton
					.setOnClickListener(new EditBookmarkSubjectClickListener(
							this, groupPosition));
		}

		if (groupPosition > 0) {
			layout.addView(editBookmarkButton);
		}

		// Create and populate the text view
		TextView textView = (TextView) this.createTextView();
		((RelativeLayout.LayoutParams) textView.getLayoutParams())
				.addRule(9);
		if (groupPosition > 0) {
			((RelativeLayout.LayoutParams) textView.getLayoutParams())
					.addRule(0, editBookmarkButton.getId());
		}
		textView.setText(((Subject) this.groups.get(groupPosition)).getName());
		// A highlight colour of 0 means none, so such names keep the default look.
		if (((Subject) this.groups.get(groupPosition)).getHighlightColour() != 0) {
			textView.setBackgroundColor(((Subject) this.groups
					.get(groupPosition)).getHighlightColour());
			textView.setTextColor(this.textColour);
		}
		textView.setOnClickListener(new ToggleGroupListener(this, groupPosition));
		layout.addView(textView);
		return layout;
	}

	/**
	 * Ids are the records' database ids, with 0 for the built-in group.
	 */
	public boolean hasStableIds() {
		return true;
	}

	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
