/*
 * Deletes the session open in the session editor. Every SessionReference row with the session's id
 * is queried and deleted first, then the session itself, and then a toast shows and the editor
 * closes.
 */
package com.obtevio.bible_le;

import android.view.View;
import android.widget.Toast;

import com.obtevio.bible_le.entity.SessionReference;
import com.obtevio.bible_le.util.BibleUtils;
import com.obtevio.query.Criterion;
import com.obtevio.query.Record;
import com.obtevio.query.WhereClause;

final class SessionDeleteClickListener
	implements View.OnClickListener {
	
	private SessionEditorDeleteListener holder;

	SessionDeleteClickListener(SessionEditorDeleteListener holder) {
		this.holder = holder;
	}

	public final void onClick(View v) {
		WhereClause where = new WhereClause();
		where.add(new Criterion("SessionId", holder.editor.session.getId()));
		Record[] records = BibleUtils.getDatabase().query("SessionReference", where, null);

		for(Record record : records) {
			BibleUtils.getDatabase().delete((SessionReference) record);
		}

		BibleUtils.getDatabase().delete(holder.editor.session);
		// The literal 0 is the value of Toast.LENGTH_SHORT.
		Toast.makeText(holder.editor, "Session deleted.", 0).show();
		holder.editor.finish();
	}
}
