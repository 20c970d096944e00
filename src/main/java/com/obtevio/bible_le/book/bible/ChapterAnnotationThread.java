/*
 * As a Thread, its run method reads the open chapter's notes, bookmarks, sessions, word highlights
 * and underlines from the database and applies them to the chapter's rows in the verse list. The
 * query phases fill state shared through the reader's owner: rowColours for row backgrounds,
 * itemMap, keyMap and noteMap for inline icons, and the owner's highlightMap and underlineMap for
 * per-word marks. The row pass then reads and removes those entries as it inserts icon spans and
 * per-word HighlightSpans and adds each row to the verse adapter, so every query must finish
 * before the row pass starts. It then sets the title, may regroup rows into sections, scrolls to
 * the selected verse and signals the owner's handler.
 */
package com.obtevio.bible_le.book.bible;

import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;

import com.obtevio.bible_le.Browser;
import com.obtevio.bible_le.R;
import com.obtevio.bible_le.entity.Bookmark;
import com.obtevio.bible_le.entity.Highlight;
import com.obtevio.bible_le.entity.Note;
import com.obtevio.bible_le.entity.Session;
import com.obtevio.bible_le.entity.SessionReference;
import com.obtevio.bible_le.entity.Subject;
import com.obtevio.bible_le.entity.Underline;
import com.obtevio.bible_le.entity.VerseSelectionItem;
import com.obtevio.bible_le.util.BibleUtils;
import com.obtevio.bible_le.util.VersificationMapper;
import com.obtevio.query.Criterion;
import com.obtevio.query.Operator;
import com.obtevio.query.Record;
import com.obtevio.query.WhereClause;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A thread for applying all the notes & highlighting colours etc
 */
final class ChapterAnnotationThread extends Thread {
	/**
	 * Back-reference through which reader.owner and reader.owner.owner supply the shared query
	 * formatter, mark maps, row colours, resources and the views this thread writes to.
	 */
	private LoadChapterThread reader;
	private final int division;
	private final int book;
	private final int chapter;
	private final boolean applyNotes;
	/**
	 * When set, matching notes, bookmarks and sessions are stored by verse so the row pass can
	 * draw an icon for them. It also runs each annotation query even when the matching colour flag
	 * is off.
	 */
	private final boolean cacheMarks;
	private final boolean applySubjectColours;
	private final boolean applySessionColours;
	private final boolean loadHighlights;
	private final boolean loadUnderlines;
	/**
	 * One entry per row. When the reader has headings, entry 0 is the heading line: it feeds the
	 * title and is never added as a verse row. Each entry is set to null once the row pass has
	 * processed it.
	 */
	private final SearchResult[] lines;
	
	ChapterAnnotationThread(final LoadChapterThread reader, final int division, final int book, final int chapter, final boolean applyNotes, final boolean cacheMarks, final boolean applySubjectColours, final boolean applySessionColours, final boolean loadHighlights, final boolean loadUnderlines, final SearchResult[] lines) {
		this.reader = reader;
		this.division = division;
		this.book = book;
		this.chapter = chapter;
		this.applyNotes = applyNotes;
		this.cacheMarks = cacheMarks;
		this.applySubjectColours = applySubjectColours;
		this.applySessionColours = applySessionColours;
		this.loadHighlights = loadHighlights;
		this.loadUnderlines = loadUnderlines;
		this.lines = lines;
	}
	
	@Override
	public final void run() {
		// cr is this chapter mapped to standard versification from verse 1, with cr[0] the
		// division, cr[1] the book and cr[2] the chapter. Group 2 of every annotation query uses
		// it, together with an empty File, so marks stored under standard numbering are found as
		// well as those stored under this book file's own numbering.
		final int[] cr = VersificationMapper.toStandardRef(this.reader.owner.book.getDescription(), this.division, this.book, this.chapter, 1);
		
		if (this.applyNotes || this.cacheMarks) {
			// The formatter is one shared object reused for every query, so it is cleared first to
			// keep criteria from the previous query out of this one.
			this.reader.owner.formatter.clear();
			this.reader.owner.formatter.add(new Criterion("Division",this.division));
			this.reader.owner.formatter.add(new Criterion("Book",this.book));
			this.reader.owner.formatter.add(new Criterion("Chapter",this.chapter));
			this.reader.owner.formatter.add(new Criterion("File",this.reader.owner.bookCode));
			// EvernoteDelete 0 appears in both groups, so notes flagged for deletion are never
			// read.
			this.reader.owner.formatter.add(new Criterion("EvernoteDelete", Integer.valueOf(0)));
			
			this.reader.owner.formatter.addToGroup(2, new Criterion("Division",cr[0]));
			this.reader.owner.formatter.addToGroup(2, new Criterion("Book",cr[1]));
			this.reader.owner.formatter.addToGroup(2, new Criterion("Chapter",cr[2]));
			this.reader.owner.formatter.addToGroup(2, new Criterion("File",""));
			this.reader.owner.formatter.addToGroup(2, new Criterion("EvernoteDelete", Integer.valueOf(0)));
			
			Note note;
			for (final Record r : BibleUtils.getDatabase().select("Note", this.reader.owner.formatter, null)) {
				note = (Note)r;
				
				if (this.applyNotes) {
					final long subject = note.getSubject();
					if (subject>0) {
						final Subject aSubject = (Subject)BibleUtils.getDatabase().findById("Subject", subject);
						if (aSubject != null && aSubject.getHighlightColour() != 0) {
							// Note verse numbers are 1-based and rowColours is 0-based, so a note
							// on verse 3 colours row 2. A note with a subject only ever gets the
							// subject's colour, and only when applySubjectColours is set; its own
							// colour is ignored.
							if (this.applySubjectColours) this.reader.owner.rowColours[note.getVerseStart()-1] = aSubject.getHighlightColour();
						}
					}
					else {
						if (note.getHighlightColour() != 0) {
							this.reader.owner.rowColours[note.getVerseStart()-1] = note.getHighlightColour();
						}
					}
				}
				// Keyed by verse number, so there is one note per verse and a later note on the
				// same verse replaces an earlier one.
				if (this.cacheMarks) this.reader.owner.itemMap.put(note.getVerseStart(), note);
			}
			
			this.reader.owner.formatter.clear();
			this.reader.owner.formatter.add(new Criterion("Division",this.division));
			this.reader.owner.formatter.add(new Criterion("Book",this.book));
			this.reader.owner.formatter.add(new Criterion("Chapter",this.chapter));
			this.reader.owner.formatter.add(new Criterion("File",this.reader.owner.bookCode));
			
			this.reader.owner.formatter.addToGroup(2, new Criterion("Division",cr[0]));
			this.reader.owner.formatter.addToGroup(2, new Criterion("Book",cr[1]));
			this.reader.owner.formatter.addToGroup(2, new Criterion("Chapter",cr[2]));
			this.reader.owner.formatter.addToGroup(2, new Criterion("File",""));
			
			// Each verse selection item covers one verse of a stored range. Its note is found
			// through the selection id, and only the first note returned is used.
			for (final Record r : BibleUtils.getDatabase().select("VerseSelectionItem", this.reader.owner.formatter, null)) {
				
				final VerseSelectionItem v = (VerseSelectionItem)r;
				
				WhereClause where = new WhereClause();
				where.add(new Criterion("VerseSelection",Long.valueOf(v.getVerseSelectionId())));
				where.add(new Criterion("EvernoteDelete", Integer.valueOf(0)));
				final Record[] r2 = BibleUtils.getDatabase().select("Note", where, null);
				if (r2.length > 0) {
					if (this.applyNotes) {
						note = (Note)r2[0];
						
						final long subject = note.getSubject();
						if (subject>0) {
							final Subject aSubject = (Subject)BibleUtils.getDatabase().findById("Subject", subject);
							if (aSubject != null && aSubject.getHighlightColour() != 0) {
								// An empty File marks an item stored under standard numbering.
								// When the book has headings, row 0 is the heading, so such an
								// item on verse 5 colours row 5 instead of row 4.
								if ("".equals(v.getFile()) && this.reader.owner.book.hasHeadings()) {
									this.reader.owner.rowColours[v.getVerse()] = aSubject.getHighlightColour();
								}
								else {
									this.reader.owner.rowColours[v.getVerse()-1] = aSubject.getHighlightColour();
								}
							}
						}
						else {
							if (note.getHighlightColour() != 0) {
								this.reader.owner.rowColours[("".equals(v.getFile()) && this.reader.owner.book.hasHeadings()) ? v.getVerse() : v.getVerse()-1] = note.getHighlightColour();
							}
						}
					}
					if (this.cacheMarks) {
						// The same rule moves the cache key up by one: an empty-File item on verse
						// 5 in a book with headings is cached under 6, otherwise under 5.
						if ("".equals(v.getFile()) && this.reader.owner.book.hasHeadings()) {
							this.reader.owner.itemMap.put(v.getVerse()+1, (Note)r2[0]);
						}
						else {
							this.reader.owner.itemMap.put(v.getVerse(), (Note)r2[0]);
						}
					}
				}
			}
		}
		
		if (this.applySubjectColours || this.cacheMarks) {
			this.reader.owner.formatter.clear();
			this.reader.owner.formatter.add(new Criterion("Division",this.division));
			this.reader.owner.formatter.add(new Criterion("Book",this.book));
			this.reader.owner.formatter.add(new Criterion("Chapter",this.chapter));
			this.reader.owner.formatter.add(new Criterion("File",this.reader.owner.bookCode));
			
			this.reader.owner.formatter.addToGroup(2, new Criterion("Division",cr[0]));
			this.reader.owner.formatter.addToGroup(2, new Criterion("Book",cr[1]));
			this.reader.owner.formatter.addToGroup(2, new Criterion("Chapter",cr[2]));
			this.reader.owner.formatter.addToGroup(2, new Criterion("File",""));
			
			// A bookmark gets a colour only through its subject. It is cached in keyMap by verse,
			// one per verse.
			for (final Record r : BibleUtils.getDatabase().select("Bookmark", this.reader.owner.formatter, null)) {
				
				final Bookmark b = (Bookmark)r;
				
				final long subjectId = b.getSubject();
				final Subject aSubject = (Subject)BibleUtils.getDatabase().findById("Subject", subjectId);
				if (aSubject != null && aSubject.getHighlightColour() != 0) {
					if (this.applySubjectColours) this.reader.owner.rowColours[b.getVerse()-1] = aSubject.getHighlightColour();
				}
				if (this.cacheMarks) this.reader.owner.keyMap.put(b.getVerse(), b);
			}
			
			this.reader.owner.formatter.clear();
			this.reader.owner.formatter.add(new Criterion("Division",this.division));
			this.reader.owner.formatter.add(new Criterion("Book",this.book));
			this.reader.owner.formatter.add(new Criterion("Chapter",this.chapter));
			this.reader.owner.formatter.add(new Criterion("File",this.reader.owner.bookCode));
			
			this.reader.owner.formatter.addToGroup(2, new Criterion("Division",cr[0]));
			this.reader.owner.formatter.addToGroup(2, new Criterion("Book",cr[1]));
			this.reader.owner.formatter.addToGroup(2, new Criterion("Chapter",cr[2]));
			this.reader.owner.formatter.addToGroup(2, new Criterion("File",""));
			
			for (final Record r : BibleUtils.getDatabase().select("VerseSelectionItem", this.reader.owner.formatter, null)) {
				
				final VerseSelectionItem v = (VerseSelectionItem)r;
				
				WhereClause where = new WhereClause();
				where.add(new Criterion("VerseSelection",Long.valueOf(v.getVerseSelectionId())));
				
				// This lookup, like the later Session lookup, has no EvernoteDelete criterion,
				// unlike the note lookup above.
				final Record[] r2 = BibleUtils.getDatabase().select("Bookmark", where, null);
				if (r2.length > 0) {
					if (this.applySubjectColours) {
						final long subjectId = ((Bookmark)r2[0]).getSubject();
						final Subject aSubject = (Subject)BibleUtils.getDatabase().findById("Subject", subjectId);
						if (aSubject != null && aSubject.getHighlightColour() != 0) {
							if ("".equals(v.getFile()) && this.reader.owner.book.hasHeadings()) {
								this.reader.owner.rowColours[v.getVerse()] = aSubject.getHighlightColour();
							}
							else {
								this.reader.owner.rowColours[v.getVerse()-1] = aSubject.getHighlightColour();
							}
						}
					}
					if (this.cacheMarks) {
						if ("".equals(v.getFile()) && this.reader.owner.book.hasHeadings()) {
							this.reader.owner.keyMap.put(v.getVerse()+1, (Bookmark)r2[0]);
						}
						else {
							this.reader.owner.keyMap.put(v.getVerse(), (Bookmark)r2[0]);
						}
					}
				}
			}
		}
		
		if (this.applySessionColours || this.cacheMarks) {
			this.reader.owner.formatter.clear();
			this.reader.owner.formatter.add(new Criterion("Division",this.division));
			this.reader.owner.formatter.add(new Criterion("Book",this.book));
			this.reader.owner.formatter.add(new Criterion("Chapter",this.chapter));
			this.reader.owner.formatter.add(new Criterion("File",this.reader.owner.bookCode));
			// Session references with SessionId 1 are left out, in both groups.
			this.reader.owner.formatter.add(new Criterion("SessionId",Operator.NotEqual,Long.valueOf(1)));
			
			this.reader.owner.formatter.addToGroup(2, new Criterion("Division",cr[0]));
			this.reader.owner.formatter.addToGroup(2, new Criterion("Book",cr[1]));
			this.reader.owner.formatter.addToGroup(2, new Criterion("Chapter",cr[2]));
			this.reader.owner.formatter.addToGroup(2, new Criterion("File",""));
			this.reader.owner.formatter.addToGroup(2, new Criterion("SessionId",Operator.NotEqual,Long.valueOf(1)));
			
			long subjectId = 0l;
			Subject aSubject;
			for (final Record r : BibleUtils.getDatabase().select("SessionReference", this.reader.owner.formatter, null)) {
				final SessionReference s = (SessionReference)r;
				final Session aSession = (Session)BibleUtils.getDatabase().findById("Session", s.getSessionId());
				if (aSession != null) {
					if (this.applySessionColours) {
						subjectId = aSession.getSubject();
						
						if (subjectId>0) {
							aSubject = (Subject)BibleUtils.getDatabase().findById("Subject", subjectId);
							if (aSubject != null) {
								// A session's subject colour is written even when it is 0, which
								// clears any colour an earlier note or bookmark set on that row. A
								// session without a subject applies its own colour only when that
								// colour is nonzero.
								this.reader.owner.rowColours[s.getVerse()-1] = aSubject.getHighlightColour();
							}
						}
						else {
							if (aSession.getHighlightColour() != 0) {
								this.reader.owner.rowColours[s.getVerse()-1] = aSession.getHighlightColour();
							}
						}
					}
					// Sessions are cached in noteMap, keyed by verse.
					if (this.cacheMarks) this.reader.owner.noteMap.put(s.getVerse(), aSession);
				}
			}
			
			this.reader.owner.formatter.clear();
			this.reader.owner.formatter.add(new Criterion("Division",this.division));
			this.reader.owner.formatter.add(new Criterion("Book",this.book));
			this.reader.owner.formatter.add(new Criterion("Chapter",this.chapter));
			this.reader.owner.formatter.add(new Criterion("File",this.reader.owner.bookCode));
			
			this.reader.owner.formatter.addToGroup(2, new Criterion("Division",cr[0]));
			this.reader.owner.formatter.addToGroup(2, new Criterion("Book",cr[1]));
			this.reader.owner.formatter.addToGroup(2, new Criterion("Chapter",cr[2]));
			this.reader.owner.formatter.addToGroup(2, new Criterion("File",""));
			
			for (final Record r : BibleUtils.getDatabase().select("VerseSelectionItem", this.reader.owner.formatter, null)) {
				
				final VerseSelectionItem v = (VerseSelectionItem)r;
				
				WhereClause where = new WhereClause();
				where.add(new Criterion("VerseSelection",Long.valueOf(v.getVerseSelectionId())));
				
				// Sessions are looked up directly by VerseSelection, and the first match wins.
				final Record[] r2 = BibleUtils.getDatabase().select("Session", where, null);
				if (r2.length > 0) {
					if (this.applySessionColours) {
						final Session aSession = (Session)r2[0];
						subjectId = aSession.getSubject();
						if (subjectId>0) {
							aSubject = (Subject)BibleUtils.getDatabase().findById("Subject", subjectId);
							if (aSubject != null) {
								if ("".equals(v.getFile()) && this.reader.owner.book.hasHeadings()) {
									this.reader.owner.rowColours[v.getVerse()] = aSubject.getHighlightColour();
								}
								else {
									this.reader.owner.rowColours[v.getVerse()-1] = aSubject.getHighlightColour();
								}
							}
						}
						else {
							if (aSession.getHighlightColour() != 0) {
								this.reader.owner.rowColours[("".equals(v.getFile()) && this.reader.owner.book.hasHeadings()) ? v.getVerse() : v.getVerse()-1] = aSession.getHighlightColour();
							}
						}
					}
					if (this.cacheMarks) {
						if ("".equals(v.getFile()) && this.reader.owner.book.hasHeadings()) {
							this.reader.owner.noteMap.put(v.getVerse()+1, (Session)r2[0]);
						}
						else {
							this.reader.owner.noteMap.put(v.getVerse(), (Session)r2[0]);
						}
					}
				}
			}
		}
		
		final SharedPreferences pref = this.reader.owner.prefs;
		// If no Mode preference is stored, the mode is 1 when the reader has dictionary references
		// or notes, and 0 otherwise.
		final int currentMode = pref.getInt("Mode",this.reader.owner.owner.getReader().hasDictRefs() || this.reader.owner.owner.getReader().hasNotes() ?
				1 :
				0);
		// Mode 2 shows word highlights, mode 3 shows underlines
		if (currentMode == 2 || this.loadHighlights) {
			this.reader.owner.formatter.clear();
			this.reader.owner.formatter.add(new Criterion("File",this.reader.owner.bookCode));
			this.reader.owner.formatter.add(new Criterion("Division",Integer.valueOf(this.division)));
			this.reader.owner.formatter.add(new Criterion("Book",this.book));
			this.reader.owner.formatter.add(new Criterion("Chapter",this.chapter));
			// Highlights are matched only on this book file's own numbering, with no
			// standard-versification group. They are filed by verse and then by word number, so
			// each word keeps one highlight and the last record read wins.
			for (final Record r : BibleUtils.getDatabase().select("Highlight", this.reader.owner.formatter, this.reader.owner.parser)) {
				Highlight h = (Highlight)r;
				HashMap<Integer,Highlight> wordMap = this.reader.owner.owner.highlightMap.get(h.getVerse());
				if (wordMap == null) {
					wordMap = new HashMap<Integer,Highlight>();
					this.reader.owner.owner.highlightMap.put(h.getVerse(), wordMap);
				}
				wordMap.put(h.getWord(), h);
			}
		}
		if (currentMode == 3 || this.loadUnderlines) {
			this.reader.owner.formatter.clear();
			this.reader.owner.formatter.add(new Criterion("File",this.reader.owner.bookCode));
			this.reader.owner.formatter.add(new Criterion("Division",Integer.valueOf(this.division)));
			this.reader.owner.formatter.add(new Criterion("Book",this.book));
			this.reader.owner.formatter.add(new Criterion("Chapter",this.chapter));
			
			// Underlines are filed the same way as highlights, verse first and then word number.
			for (final Record r : BibleUtils.getDatabase().select("Underline", this.reader.owner.formatter, null)) {
				final Underline u = (Underline)r;
				HashMap<Integer,Underline> wordMap = this.reader.owner.owner.underlineMap.get(u.getVerse());
				if (wordMap == null) {
					wordMap = new HashMap<Integer,Underline>();
					this.reader.owner.owner.underlineMap.put(u.getVerse(), wordMap);
				}
				wordMap.put(u.getWord(), u);
			}
		}
		
		String desc;
		// The title comes from the heading line in lines[0], so it is only set when the reader has
		// headings and at least one line exists.
		if (this.reader.owner.owner.getReader().hasHeadings() && this.lines.length > 0) {
			desc = this.lines[0].getText().toString();
			// Drops the first space-separated token of the trimmed heading text, so "A B C"
			// becomes "B C". Text with no space is kept whole.
			int colonAt = desc.trim().indexOf(" ");
			if (colonAt >= 0) {
				desc = desc.trim().substring(colonAt +1);
			}
			final String bookName = this.reader.owner.owner.getReader().getBookName(
					this.reader.owner.owner.getReference().getBook(), 
					this.reader.owner.owner.getReference().getChapter());
			
			// A heading of 1 to 59 characters is used. The book name is put in front unless the
			// heading already contains it. An empty heading, or one of 60 or more characters, is
			// replaced by the book name alone.
			if (desc.length()>0 && desc.length() < 60) {
				if (desc.indexOf(bookName)<0) {
					// Both counts start at 0 and any exception is swallowed, so a failed lookup
					// leaves a 0 and the book name prefix is kept. The prefix is dropped only when
					// both counts are 1.
					int bookCount = 0;
					int selectedDivision = 0;
					try {
						bookCount = this.reader.owner.owner.getReader().getTestamentCount();
						selectedDivision = this.reader.owner.owner.getReader().getBookCount(this.reader.owner.owner.getReference().getBook());
					} catch (Exception e) {}
					// NRSV-CE separates the book name from the heading with a space, and every
					// other reader with " - ".
					if ("NRSV-CE".equals(this.reader.owner.owner.getReader().getDescription()))
						this.reader.owner.owner.titleView.setText((bookCount==1&&selectedDivision==1?"":bookName+" ") + desc);
					else
						this.reader.owner.owner.titleView.setText((bookCount==1&&selectedDivision==1?"":bookName+" - ") + desc);
				}
				else
					this.reader.owner.owner.titleView.setText(desc);
			}
			else
				this.reader.owner.owner.titleView.setText(bookName);
				
			// Turns the selected word into the verse number shown in the last-entry label: 0
			// becomes 1, 1 stays 1, and 5 becomes 4.
			int vNum = this.reader.owner.owner.getReference().getWord();
			if (vNum > 1)
				vNum--;
			else if (vNum == 0)
				vNum = 1;
			((Browser)BibleUtils.getContext()).setLastEntryLabel(this.reader.owner.owner.getReader().getDescription() + " " + 
					this.reader.owner.owner.titleView.getText().toString() +
					(this.reader.owner.hideVerseNumbers ?
					"" : this.reader.owner.owner.getReader().getVerseSeparator() + vNum));
		}
		
		final int cnt = this.lines.length;
		int pos = -1;
		int lineNum;
		int pos2;
		int vNum;
		int rowLength;
		
		// Row 0 is the heading when the reader has headings, so the row pass starts at row 1.
		lineNum = this.reader.owner.owner.getReader().hasHeadings() ? 1 : 0;
		
		final BibleReference selected = this.reader.owner.owner.getReference();
		vNum = selected.getWord();

		ArrayList<SearchResult> bookList;
		SearchResult book;
		BibleReference bref;
		
		while(lineNum < cnt) {
			book = this.lines[lineNum];
			bref = book.getReference();
			
			// lineBuffer is reused for every row. It gets two spaces for each mark type cached
			// under key row + 1, so each icon has a two-character slot.
			this.reader.owner.lineBuffer.setLength(0);
			if (this.reader.owner.itemMap.get(lineNum + 1) != null) this.reader.owner.lineBuffer.append("  ");
			if (this.reader.owner.keyMap.get(lineNum + 1) != null) this.reader.owner.lineBuffer.append("  ");
			if (this.reader.owner.noteMap.get(lineNum + 1) != null) this.reader.owner.lineBuffer.append("  ");

			// The icons go right after the first space, which follows the verse number at the
			// start of the row.
			pos2 = book.getText().toString().indexOf(' ', 0);
			if (this.reader.owner.lineBuffer.length() > 0) {
				final SpannableStringBuilder builder = new SpannableStringBuilder();
				builder.append(book.getText());

				builder.insert(pos2+1, this.reader.owner.lineBuffer);
				// For "3 In the", pos2 is 1, the spaces go in at 2, and the first icon spans 2 to
				// 3. Each later icon moves two characters along.
				int startat = pos2+1;
				int endat = pos2+2;

				// Each key is removed as it is consumed. The icon is drawn at 24 by 24 and paired
				// with a ReferenceClickSpan over the same slot, whose class argument tells which
				// kind of mark was tapped.
				if (this.reader.owner.itemMap.remove(Integer.valueOf(lineNum + 1)) != null) {
					Drawable d = this.reader.owner.resources.getDrawable(R.drawable.inline_note);
					d.setBounds(0, 0, 24, 24);
					builder.setSpan(new ImageSpan(d), startat, endat, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					builder.setSpan(new ReferenceClickSpan(this.reader.owner.bookCode, bref, Note.class), startat, endat, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					startat += 2; endat += 2;
				}
				if (this.reader.owner.keyMap.remove(Integer.valueOf(lineNum + 1)) != null) {
					Drawable d = this.reader.owner.resources.getDrawable(R.drawable.inline_bookmark);
					d.setBounds(0, 0, 24, 24);
					builder.setSpan(new ImageSpan(d), startat, endat, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					builder.setSpan(new ReferenceClickSpan(this.reader.owner.bookCode, bref, Bookmark.class), startat, endat, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					startat += 2; endat += 2;
				}
				if (this.reader.owner.noteMap.remove(Integer.valueOf(lineNum + 1)) != null) {
					final Drawable d = this.reader.owner.resources.getDrawable(R.drawable.inline_session);
					d.setBounds(0, 0, 24, 24);
					builder.setSpan(new ImageSpan(d), startat, endat, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					builder.setSpan(new ReferenceClickSpan(this.reader.owner.bookCode, bref, Session.class), startat, endat, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				book.setText(builder); 
			}
			
			// The adapter is created on first use and shared with the owner.
			if (this.reader.owner.owner.verseAdapter == null)
				this.reader.owner.owner.verseAdapter = new VerseAdapter(this.reader.owner.owner);

			desc = book.getText().toString();
			rowLength = desc.length();
			// Only rows longer than four characters are added, each as its own one-element list
			// that the section pass below may extend.
			if (desc.length() > 4) {
				bookList = new ArrayList<SearchResult>();
				bookList.add(book);
				this.reader.owner.owner.verseAdapter.add(bookList);
			}
			// The selected row is found in one of three ways. Readers that show chapter and verse
			// search the text for ":7 " when vNum is 7. "WET" or "MSG" match the verse label,
			// including ranges such as "4-6", which matches vNum 5. All others compare references.
			if (this.reader.owner.owner.getReader().showsChapterAndVerse()) {
				if (desc.indexOf(":" + vNum + " ") >= 0) pos = this.reader.owner.owner.verseAdapter.getCount() -1;
			}
			else if ("WET MSG".indexOf(this.reader.owner.owner.getReader().getDescription()) >= 0 && desc.trim().length()>0) {
				final String verseLabel = desc.substring(0, desc.indexOf(" "));
				if (verseLabel.indexOf("-")>=0) {
					final String[] vs = verseLabel.split("-");
					if (vNum >= Integer.valueOf(vs[0]) && vNum <= Integer.valueOf(vs[1])) pos = this.reader.owner.owner.verseAdapter.getCount() -1;
				}
				else {
					if (vNum == Integer.valueOf(verseLabel)) pos = this.reader.owner.owner.verseAdapter.getCount() -1;
				}
			}
			else if (bref.equals(selected)) pos = this.reader.owner.owner.verseAdapter.getCount() -1;
			
			this.reader.owner.currentBackground = this.reader.owner.background;
			// The row background falls back to the owner's default unless rowColours holds a
			// nonzero colour for this row index.
			if (this.reader.owner.rowColours.length>lineNum && this.reader.owner.rowColours[lineNum] != 0) this.reader.owner.currentBackground = this.reader.owner.rowColours[lineNum];
			
			Highlight h;
			Underline u;
			// Maps are removed as they are used, so each verse's word marks are applied once. They
			// are looked up by row index against the verse stored in each record.
			HashMap<Integer,Highlight> wordMap = this.reader.owner.owner.highlightMap.remove(Integer.valueOf(lineNum));
			HashMap<Integer,Underline> uMap = this.reader.owner.owner.underlineMap.remove(Integer.valueOf(lineNum));
			boolean found; boolean undFound;
			
			int wordNum = 0; int len = 0;
			// Starts one character before the first space, moved on by the inserted icon spaces.
			// Without icons, "3 In the" gives spans 1 to 5 for word 0 and 4 to 8 for word 1. With
			// two icon spaces, the verse number and icon slot are passed over and word 0 still
			// starts at "In".
			pos2 = desc.indexOf(" " ); pos2 -= 1;
			len = this.reader.owner.lineBuffer.length();
			if (len > 0) {
				pos2 += len;
			}
			HighlightSpan span = null; HighlightSpan firstWordSpan = null;
			// One span per word, each linked to the span of the word before it
			while ((pos2 = desc.indexOf(" ", pos2 + 1)) >= 0 ) {
				int pos3 = desc.indexOf(" ", pos2 + 1);
				// The last word has no following space, so it runs to the end of the row. A
				// trailing space at the end gives pos3 equal to pos2, so no span is made.
				if (pos3 < 0 || pos3 >= rowLength) { pos3 = rowLength - 1; }
				if (pos3 > pos2) { 
					if (wordMap!=null) 
						h = wordMap.get(wordNum); 
					else 
						h = null;
					if (uMap!=null) 
						u = uMap.get(wordNum);
					else
						u = null;
					
					// Words without a stored mark get a placeholder with id -1 that carries this
					// row and word position, so every word still gets a span. found and undFound
					// tell the span which marks are real.
					found = true;
					undFound = true;
					if (h == null) {
						found = false;
						h = new Highlight(-1);
						h.setColour(this.reader.owner.highlight);
						h.setDivision(this.division);
						h.setBook(this.book);
						h.setChapter(this.chapter);
						h.setVerse(lineNum);
						h.setWord(wordNum);
						h.setFile(this.reader.owner.bookCode);
					}
					if (u == null) {
						undFound = false;
						u = new Underline(-1);
						u.setDivision(this.division);
						u.setBook(this.book);
						u.setChapter(this.chapter);
						u.setVerse(lineNum);
						u.setWord(wordNum);
						u.setFile(this.reader.owner.bookCode);
					}
					span = new HighlightSpan(h, u, firstWordSpan, 
							this.reader.owner.currentBackground, found, undFound, this.reader.owner.owner.panelListener);
					if (firstWordSpan != null) firstWordSpan.setNext(span);
					firstWordSpan = span;

					// Plain-text books get no word spans, and the bound check keeps pos3 + 1
					// within the text.
					if (!this.reader.owner.book.isPlainText() && pos3 <= book.getText().length()) {
						book.getText().setSpan(span, pos2, pos3 +1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
				}
				wordNum++;
			}
			
			this.lines[lineNum] = null;
			lineNum++;
		}

		// Runs only for readers the owner flags as isNrsv, and only when the description is not
		// contained in "WET MSG".
		if (this.reader.owner.isNrsv && "WET MSG".indexOf(this.reader.owner.owner.getReader().getDescription()) < 0) {
			int lastSection = 0;
			ArrayList<SearchResult> section;
			ArrayList<SearchResult> firstVisibleSection;
			SearchResult sr;

			// Lines without a section marker or title are moved into the last section
			for (int i=0; i<this.reader.owner.owner.verseAdapter.getCount(); i++) {
				section = (ArrayList<SearchResult>)this.reader.owner.owner.verseAdapter.getItem(i);
				sr = (SearchResult)section.get(0);
				
				if (sr.getText().toString().indexOf('\u2009') >= 0 || sr.getText().toString().indexOf('\u2008') >= 0 || (sr.getHeading() != null && sr.getHeading().length() > 0)) lastSection = i;
				else {
					firstVisibleSection = (ArrayList<SearchResult>)this.reader.owner.owner.verseAdapter.getItem(lastSection);
					SearchResult sr_new = new SearchResult(sr.getReference(),sr.getText(),sr.getHeading(),sr.getFootnote(),sr.getExtra(),sr.getContext());
					sr_new.setHandler(sr.getHandler());
					firstVisibleSection.add(sr_new);
					// The original row cannot be removed while the loop indexes the adapter, so it
					// is marked with this sentinel text and removed in the next pass.
					sr.setText("REMOVE THIS");
				}
			
			}
			// Sentinel rows are removed in place, and i2 moves on only past rows that are kept. A
			// section left empty is removed from the adapter, and i1 is not advanced.
			if (this.reader.owner.owner.verseAdapter.getCount() > 0) {
				int i1 = 0; 
				do {
					section = (ArrayList<SearchResult>)this.reader.owner.owner.verseAdapter.getItem(i1);
					int i2 = 0; 
					do {
						if ("REMOVE THIS".equals( section.get(i2).getText().toString())) {
							section.remove(i2);
						}
						else {
							// After regrouping, pos becomes the index of the section holding the
							// selected verse, replacing the row index found earlier.
							if (section.get(i2).getReference().getVerse()== vNum) {
								pos = i1;
							}
							i2++;
						}
					} while (i2 < section.size());
					if (section.size() > 0) i1++;
					else this.reader.owner.owner.verseAdapter.remove( section );
				} while (i1 < this.reader.owner.owner.verseAdapter.getCount());	
			}
		}
		
		// If a row or section was matched, the list scrolls to it with its top 10 pixels from the
		// top of the list.
		if (pos >= 0) {
			this.reader.owner.owner.verseList.setSelectionFromTop(pos, 10);
    	}
		// Sends message 1 to the owner's handler, then hides the progress bar.
		this.reader.owner.owner.getHandler().sendEmptyMessage(1);
		this.reader.owner.owner.progressBar.setVisibility(View.GONE);
		
		// The animation is chosen by the owner's atStart flag: inAnimation when it is set,
		// inFullAnimation otherwise.
		if (this.reader.owner.owner.atStart) 
			this.reader.owner.owner.verseList.startAnimation(this.reader.owner.inAnimation);
		else
			this.reader.owner.owner.verseList.startAnimation(this.reader.owner.inFullAnimation);
	}
}
