package com.obtevio.bible_le;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.obtevio.bible_le.entity.Bookmark;
import com.obtevio.bible_le.entity.VerseSelectionItem;
import com.obtevio.bible_le.util.BibleUtils;
import com.obtevio.query.Criterion;
import com.obtevio.query.Record;
import com.obtevio.query.WhereClause;

/**
 * The component that starts the bookmark editor
 */
final class EditItemClickListener implements OnClickListener {
	/**
	 * Constructor
	 * @param activity the parent that shows the bookmark picker list
	 * @param item the bookmark record to edit
	 */
	EditItemClickListener(BookmarkPickerAdapter activity, Record item) {
		this.activity = activity;
		this.item = item;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	public final void onClick(View v) {
		// A bookmark is edited directly by its id. A highlight must first be resolved to the
		// bookmark that owns its verse selection.
		if (item instanceof Bookmark) {
			final Intent intent = new Intent("com.obtevio.intent.action.EDITBOOKMARK");
			intent.putExtra("BookmarkId", ((Bookmark)item).getId());
			activity.picker.startActivityForResult(intent, 0);
		} else if (item instanceof VerseSelectionItem) {
			// This matches bookmarks whose VerseSelection column equals this highlight's selection
			// id.
			final WhereClause where2 = new WhereClause();
			where2.add(new Criterion("VerseSelection", Long.valueOf(((VerseSelectionItem) item)
				.getVerseSelectionId())));
			final Record[] bookmarks = BibleUtils.getDatabase().select("Bookmark", where2, null);
			// With no matching bookmark the click does nothing. With several, only the first one
			// returned is edited.
			if (bookmarks.length > 0) {
				final Bookmark bm = (Bookmark) bookmarks[0];
				final Intent intent = new Intent("com.obtevio.intent.action.EDITBOOKMARK");
				intent.putExtra("BookmarkId", bm.getId());
				activity.picker.startActivityForResult(intent, 0);
			}
		}
	}

	/** the parent that shows the bookmark picker list */
	private BookmarkPickerAdapter activity;
	/** the bookmark record to edit */
	private final Record item;
}
