/*
 * Makes a clickable span that, for its reference, gathers the ids of the notes, bookmarks or
 * sessions recorded there and opens them. targetType chooses which of the three lookups runs; any
 * other class does nothing. Each lookup collects ids from direct rows and from verse selections
 * that include the verse. One id opens an editor or viewer, several open a picker, and none shows
 * a toast. Every query goes through the database from BibleUtils, using one WhereClause that is
 * cleared between searches.
 */
package com.obtevio.bible_le.book.bible;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Toast;

import com.obtevio.bible_le.CatalogueManager;
import com.obtevio.bible_le.R;
import com.obtevio.bible_le.book.CatalogueEntry;
import com.obtevio.bible_le.entity.Bookmark;
import com.obtevio.bible_le.entity.Note;
import com.obtevio.bible_le.entity.Session;
import com.obtevio.bible_le.entity.SessionReference;
import com.obtevio.bible_le.entity.VerseSelectionItem;
import com.obtevio.bible_le.util.BibleUtils;
import com.obtevio.bible_le.util.VersificationMapper;
import com.obtevio.query.Criterion;
import com.obtevio.query.Operator;
import com.obtevio.query.Record;
import com.obtevio.query.WhereClause;

import java.util.ArrayList;
import java.util.Arrays;

public final class ReferenceClickSpan extends ClickableSpan {

    private final BibleReference reference;
    private final String fileName;
    /**
     * Compared by equals with Note, Bookmark and Session; any other class makes onClick a no-op.
     */
    private final Class targetType;

    /**
     * Creates a new ReferenceClickSpan instance.
     *
     * @param fileName   The file
     * @param reference  The target reference
     * @param targetType The target entity
     */
    protected ReferenceClickSpan(final String fileName, final BibleReference reference, final Class targetType) {

        this.fileName = fileName;
        this.targetType = targetType;
        this.reference = reference;

    }

    /**
     * (Non Javadoc)
     *
     * @see ClickableSpan#onClick(android.view.View)
     */
    @Override
    public final void onClick(final View widget) {

        final WhereClause w = new WhereClause();
        // The reference's fields are read one level down: its book is used as the division, its
        // chapter as the book, its verse as the chapter and its word as the verse. The criteria
        // below query by these names.
        final int division = reference.getBook();
        final int book = reference.getChapter();
        final int chapter = reference.getVerse();
        final int verse = reference.getWord();
        // Null when no catalogue entry has this path; ref then stays null, and the
        // standard-reference group is never added.
        final CatalogueEntry info = CatalogueManager.getInstance().getBookByPath(fileName);
        // Maps the book's own position into standard versification. When the book is found, each
        // clause's group 2 then matches rows stored under that standard reference with an empty File.
        final int[] ref = info != null ? VersificationMapper.toStandardRef(info.getName(), division, book, chapter, verse) : null;
        if (targetType.equals(Note.class)) {

            final ArrayList<Long> ids = new ArrayList<Long>();
            w.clear();
            // Notes are matched directly on VerseStart and this file only, with no
            // standard-reference group.
            w.add(new Criterion("Division", division));
            w.add(new Criterion("Book", book));
            w.add(new Criterion("Chapter", chapter));
            w.add(new Criterion("VerseStart", verse));
            w.add(new Criterion("File", fileName));
            Record[] found = BibleUtils.getDatabase().find("Note", w, null);
            for (Record r : found) {

                ids.add(((Note) r).getId());

            }

            // The second search finds verse selection items at this verse; when ref exists, group
            // 2 also matches items stored under the standard reference.
            w.clear();
            w.add(new Criterion("Division", division));
            w.add(new Criterion("Book", book));
            w.add(new Criterion("Chapter", chapter));
            w.add(new Criterion("Verse", verse));
            w.add(new Criterion("File", fileName));
            if (ref != null) {

                w.addToGroup(2, new Criterion("Division", ref[0]));
                w.addToGroup(2, new Criterion("Book", ref[1]));
                w.addToGroup(2, new Criterion("Chapter", ref[2]));
                w.addToGroup(2, new Criterion("Verse", ref[3]));
                w.addToGroup(2, new Criterion("File", ""));

            }
            found = BibleUtils.getDatabase().find("VerseSelectionItem", w, null);
            for (Record r : found) {

                final long id = ((VerseSelectionItem) r).getVerseSelectionId();
                // Clearing w inside the loop is possible because found was fetched already; w then
                // holds just the selection id used to find that selection's notes.
                w.clear();
                w.add(new Criterion("VerseSelection", id));
                final Record[] notes = BibleUtils.getDatabase().find("Note", w, null);
                for (Record note : notes) {

                    ids.add(((Note) note).getId());

                }

            }
            // One id opens the note directly. Several ids go to a picker.
            if (ids.size() == 1) {

                final Intent noteIntent = new Intent("com.obtevio.intent.action.VIEWNOTE");
                noteIntent.putExtra("NoteId", ids.get(0));
                widget.getContext().startActivity(noteIntent);

            } else if (ids.size() > 1) {

                final Intent noteListIntent = new Intent("com.obtevio.intent.action.PICKNOTE");
                // The id list is passed as one string in the form Arrays.deepToString produces,
                // for example "[4, 9]" for two ids.
                noteListIntent.putExtra("NoteList", Arrays.deepToString(ids.toArray(new Long[0])));
                widget.getContext().startActivity(noteListIntent);

            } else {

                Toast.makeText(widget.getContext(), R.string.no_notes, Toast.LENGTH_LONG).show();

            }

        } else if (targetType.equals(Bookmark.class)) {

            final ArrayList<Long> ids = new ArrayList<Long>();
            w.clear();
            w.add(new Criterion("Division", division));
            w.add(new Criterion("Book", book));
            w.add(new Criterion("Chapter", chapter));
            w.add(new Criterion("Verse", verse));
            w.add(new Criterion("File", fileName));
            // This clause, with group 2 when ref exists, is used for both the Bookmark search and
            // the VerseSelectionItem search below.
            if (ref != null) {

                w.addToGroup(2, new Criterion("Division", ref[0]));
                w.addToGroup(2, new Criterion("Book", ref[1]));
                w.addToGroup(2, new Criterion("Chapter", ref[2]));
                w.addToGroup(2, new Criterion("Verse", ref[3]));
                w.addToGroup(2, new Criterion("File", ""));

            }
            Record[] found = BibleUtils.getDatabase().find("Bookmark", w, null);
            for (Record r : found) {

                ids.add(((Bookmark) r).getId());

            }

            // Runs before w is cleared, so the selection items are matched on the same Verse, File
            // and group criteria as the bookmarks.
            found = BibleUtils.getDatabase().find("VerseSelectionItem", w, null);
            for (Record r : found) {

                final long id = ((VerseSelectionItem) r).getVerseSelectionId();
                w.clear();
                w.add(new Criterion("VerseSelection", id));
                final Record[] bookmarks = BibleUtils.getDatabase().find("Bookmark", w, null);
                for (Record bookmark : bookmarks) {

                    ids.add(((Bookmark) bookmark).getId());

                }

            }
            if (ids.size() == 1) {

                final Intent noteIntent = new Intent("com.obtevio.intent.action.EDITBOOKMARK");
                noteIntent.putExtra("BookmarkId", ids.get(0));
                widget.getContext().startActivity(noteIntent);

            } else if (ids.size() > 1) {

                final Intent noteListIntent = new Intent("com.obtevio.intent.action.PICKBOOKMARK");
                noteListIntent.putExtra("BookmarkList", Arrays.deepToString(ids.toArray(new Long[0])));
                widget.getContext().startActivity(noteListIntent);

            } else {

                Toast.makeText(widget.getContext(), R.string.no_bookmarks, Toast.LENGTH_LONG).show();

            }

        } else if (targetType.equals(Session.class)) {

            final ArrayList<Long> ids = new ArrayList<Long>();
            w.clear();
            w.add(new Criterion("Division", division));
            w.add(new Criterion("Book", book));
            w.add(new Criterion("Chapter", chapter));
            w.add(new Criterion("Verse", verse));
            w.add(new Criterion("File", fileName));
            // Rows with SessionId 1 are excluded, both here and in the standard-reference group.
            w.add(new Criterion("SessionId", Operator.NotEqual, 1L));
            if (ref != null) {

                w.addToGroup(2, new Criterion("Division", ref[0]));
                w.addToGroup(2, new Criterion("Book", ref[1]));
                w.addToGroup(2, new Criterion("Chapter", ref[2]));
                w.addToGroup(2, new Criterion("Verse", ref[3]));
                w.addToGroup(2, new Criterion("File", ""));
                w.addToGroup(2, new Criterion("SessionId", Operator.NotEqual, 1L));

            }
            for (Record r : BibleUtils.getDatabase().find("SessionReference", w, null)) {

                final SessionReference sr = (SessionReference) r;
                // Each session reference is looked up by its session id, and skipped if no Session
                // row exists for it.
                final Session session = (Session) BibleUtils.getDatabase().findById("Session", sr.getSessionId());
                if (session != null) {

                    ids.add(session.getId());

                }

            }

            // The clause is rebuilt without the SessionId criterion for the selection search.
            w.clear();
            w.add(new Criterion("Division", division));
            w.add(new Criterion("Book", book));
            w.add(new Criterion("Chapter", chapter));
            w.add(new Criterion("Verse", verse));
            w.add(new Criterion("File", fileName));
            if (ref != null) {

                w.addToGroup(2, new Criterion("Division", ref[0]));
                w.addToGroup(2, new Criterion("Book", ref[1]));
                w.addToGroup(2, new Criterion("Chapter", ref[2]));
                w.addToGroup(2, new Criterion("Verse", ref[3]));
                w.addToGroup(2, new Criterion("File", ""));

            }
            for (Record r : BibleUtils.getDatabase().find("VerseSelectionItem", w, null)) {

                final VerseSelectionItem vsi = (VerseSelectionItem) r;
                // A separate WhereClause is built for each selection, so w stays as it is during
                // this loop.
                final WhereClause w1 = new WhereClause();
                w1.add(new Criterion("VerseSelection", vsi.getVerseSelectionId()));
                Record[] sessionRecords = BibleUtils.getDatabase().find("Session", w1, null);
                for (Record sr : sessionRecords) {

                    ids.add(((Session) sr).getId());

                }

            }

            // One id opens the session editor, several open a picker, and none shows the
            // no_sessions toast.
            if (ids.size() == 1) {

                final Intent noteIntent = new Intent("com.obtevio.intent.action.EDITSESSION");
                noteIntent.putExtra("SessionId", ids.get(0));
                widget.getContext().startActivity(noteIntent);

            } else if (ids.size() > 1) {

                final Intent noteListIntent = new Intent("com.obtevio.intent.action.PICKSESSION");
                noteListIntent.putExtra("SessionList", Arrays.deepToString(ids.toArray(new Long[0])));
                widget.getContext().startActivity(noteListIntent);

            } else {

                Toast.makeText(widget.getContext(), R.string.no_sessions, Toast.LENGTH_LONG).show();

            }

        }

    }

}
