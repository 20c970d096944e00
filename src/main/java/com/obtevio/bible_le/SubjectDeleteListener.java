/*
 * Deletes a subject together with its records: on click it removes every Bookmark, Note and
 * Session whose Subject column equals the subject's id, then the subject itself, and finishes the
 * owning listener's activity.
 */
package com.obtevio.bible_le;

import android.view.View;

import com.obtevio.bible_le.entity.Bookmark;
import com.obtevio.bible_le.entity.Note;
import com.obtevio.bible_le.entity.Session;
import com.obtevio.bible_le.entity.Subject;
import com.obtevio.bible_le.util.BibleUtils;
import com.obtevio.query.Criterion;
import com.obtevio.query.Record;
import com.obtevio.query.WhereClause;

final class SubjectDeleteListener implements View.OnClickListener {
	private DeleteSubjectClickListener owner;
	private final Subject subject;

	SubjectDeleteListener(DeleteSubjectClickListener parent, Subject s) {
		owner = parent;
		subject = s;
	}
	
	@Override
	public final void onClick(View view) {
		WhereClause where = new WhereClause();
		where.add(new Criterion("Subject", Long.valueOf(subject.getId())));

		// The same where clause on the subject id is reused for all three tables.
		for(Record record : BibleUtils.getDatabase().find("Bookmark", where, null))
			BibleUtils.getDatabase().delete((Bookmark) record);

		for(Record record : BibleUtils.getDatabase().find("Note", where, null))
			BibleUtils.getDatabase().delete((Note) record);

		for(Record record : BibleUtils.getDatabase().find("Session", where, null))
			BibleUtils.getDatabase().delete((Session) record);

		// Dependent records are removed first, so none is left pointing at a deleted subject id.
		BibleUtils.getDatabase().delete(subject);

		owner.activity.finish();
	}
}
