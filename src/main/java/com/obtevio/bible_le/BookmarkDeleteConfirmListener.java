/*
 * Carries out a confirmed bookmark deletion. It removes the bookmark's verse selection items, then
 * the selection, then the bookmark itself, then shows a toast and closes the editor.
 */
package com.obtevio.bible_le;

import android.view.View;
import android.widget.Toast;

import com.obtevio.bible_le.entity.VerseSelection;
import com.obtevio.bible_le.util.BibleUtils;
import com.obtevio.query.Criterion;
import com.obtevio.query.Record;
import com.obtevio.query.WhereClause;

final class BookmarkDeleteConfirmListener
	implements View.OnClickListener {

	private BookmarkDeleteClickListener parent;

	BookmarkDeleteConfirmListener(BookmarkDeleteClickListener parent) {
		this.parent = parent;
	}

	public final void onClick(View v) {
		// A selection id of zero or less means no verse selection is attached, so only the
		// bookmark row is deleted.
		if(parent.editor.bookmark.getVerseSelection() > 0) {
			WhereClause where = new WhereClause();
			where.add(new Criterion("VerseSelectionId",
					parent.editor.bookmark.getVerseSelection()));

			Record[] records = BibleUtils.getDatabase().query(
					"VerseSelectionItem", where, null);

			// Every item carrying this selection id is deleted before the selection record they
			// reference.
			for(Record record : records) {
				BibleUtils.getDatabase().delete(record);
			}

			VerseSelection selection = (VerseSelection) BibleUtils
					.getDatabase().findById("VerseSelection",
							parent.editor.bookmark.getVerseSelection());

			BibleUtils.getDatabase().delete(selection);
		}

		BibleUtils.getDatabase().delete(parent.editor.bookmark);

		Toast.makeText(parent.editor, "Bookmark deleted", Toast.LENGTH_SHORT)
				.show();

		// The editor is closed only after all rows are gone, so it cannot show a deleted bookmark.
		parent.editor.finish();
	}
}
