/*
 * Saves the bookmark being edited. It first picks the file the verses are bound to: empty when the
 * checkbox is ticked, otherwise the catalogue path of the open book's title. A new bookmark gets a
 * fresh verse selection with one item per verse in the editor's list. An existing bookmark has its
 * stored items rebound to the chosen file, and their references are converted to or from standard
 * versification. Finally the bookmark's own location is zeroed, the spinner's subject is stored
 * and the editor closed, and the reader's selection is optionally cleared.
 */
package com.obtevio.bible_le;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.Toast;

import com.obtevio.bible_le.book.BibleTextSource;
import com.obtevio.bible_le.book.BookView;
import com.obtevio.bible_le.book.bible.BibleBookView;
import com.obtevio.bible_le.book.bible.BibleReference;
import com.obtevio.bible_le.book.bible.SearchResult;
import com.obtevio.bible_le.entity.Bookmark;
import com.obtevio.bible_le.entity.Subject;
import com.obtevio.bible_le.entity.VerseSelection;
import com.obtevio.bible_le.entity.VerseSelectionItem;
import com.obtevio.bible_le.util.BibleUtils;
import com.obtevio.bible_le.util.VersificationMapper;
import com.obtevio.query.Criterion;
import com.obtevio.query.Record;
import com.obtevio.query.WhereClause;

final class BookmarkSaveListener
	implements View.OnClickListener {

	private BookmarkEditor editor;
	private final CheckBox checkBox;
	private final Spinner subjectSpinner;

	BookmarkSaveListener(BookmarkEditor editor, CheckBox checkBox,
			Spinner subjectSpinner) {
		this.editor = editor;
		this.checkBox = checkBox;
		this.subjectSpinner = subjectSpinner;
	}

	public final void onClick(View v) {
		// A ticked box stores an empty file, so the references are kept in standard versification
		// and are not tied to one book file.
		if(checkBox.isChecked()) {
			editor.file = "";
		} else {
			// If no book or reader is open, editor.file keeps whatever value it already had.
			BookView currentBook = BookManager.getInstance().getCurrentBook();
			if(currentBook != null) {
				BibleTextSource reader = currentBook.getReader();
				if(reader != null) {				
					editor.file = CatalogueManager.getInstance().getPathByTitle(reader.getTitle());
				}
			}
		}
		
		if(editor.bookmark == null) {
			// The selection is saved before any item is created because each item stores its id.
			// The record returned by save is the one used for that id.
			editor.bookmark = (Bookmark)BibleUtils.getDatabase().create("Bookmark");

			VerseSelection selection = (VerseSelection)BibleUtils.getDatabase().create("VerseSelection");
			selection.setDescription("Bookmark");
			selection = (VerseSelection)BibleUtils.getDatabase().save(selection);
			editor.bookmark.setVerseSelection(selection.getId());

			for(int i = 0; i < editor.verseAdapter.getCount(); i++) {
				BibleReference verse = ((SearchResult)editor.verseAdapter.getItem(i)).getReference();

				VerseSelectionItem selItem = (VerseSelectionItem)BibleUtils.getDatabase().create("VerseSelectionItem");
				// Unbound items are mapped from the open reader's versification to standard. The
				// returned array holds division, book, chapter and verse in that order.
				if("".equals(editor.file)) {
					BookView currentBook = BookManager.getInstance().getCurrentBook();
					// With no book or reader open, the item's reference fields are not set here,
					// but it is still saved with its file and selection id.
					if(currentBook != null) {
						BibleTextSource reader = currentBook.getReader();
						if(reader != null) {
							int[] ref = VersificationMapper.toStandardRef(reader.getDescription(), verse.getBook(), verse.getChapter(), verse.getVerse(), verse.getWord());

							selItem.setDivision(ref[0]);
							selItem.setBook(ref[1]);
							selItem.setChapter(ref[2]);
							selItem.setVerse(ref[3]);
						}
					}
				} else {
					// For a bound file, the reference's fields shift up one slot. For example,
					// book 2, chapter 3, verse 4, word 5 is stored as division 2, book 3, chapter
					// 4, verse 5.
					selItem.setDivision(verse.getBook());
					selItem.setBook(verse.getChapter());
					selItem.setChapter(verse.getVerse());
					selItem.setVerse(verse.getWord());
				}
				selItem.setFile(editor.file);
				selItem.setVerseSelectionId(selection.getId());
				BibleUtils.getDatabase().save(selItem);
			}
		} else if(editor.bookmark.getVerseSelection() > 0) {
			WhereClause where = new WhereClause();
			where.add(new Criterion("VerseSelectionId", editor.bookmark.getVerseSelection()));

			Record[] records = BibleUtils.getDatabase().query("VerseSelectionItem", where, null);

			for(Record record : records) {
				// This item was unbound, so it is mapped from standard back into the current
				// book's versification. With no book or reader open, or when it stays unbound, it is
				// left as is but still gets the new file.
				if("".equals(((VerseSelectionItem)record).getFile())) {
					BookView currentBook = BookManager.getInstance().getCurrentBook();
					if(currentBook != null && currentBook.getReader() != null && !"".equals(editor.file)) {
						int[] ref = VersificationMapper.fromStandardRef(currentBook.getReader().getDescription(), ((VerseSelectionItem)record).getDivision(), ((VerseSelectionItem)record).getBook(), ((VerseSelectionItem)record).getChapter(), ((VerseSelectionItem)record).getVerse());

						((VerseSelectionItem)record).setDivision(ref[0]);
						((VerseSelectionItem)record).setBook(ref[1]);
						((VerseSelectionItem)record).setChapter(ref[2]);
						((VerseSelectionItem)record).setVerse(ref[3]);
					}
				} else if("".equals(editor.file)) {
					// A bound item that becomes unbound is mapped to standard versification using
					// the name of the catalogue book at its stored path.
					int[] ref = VersificationMapper.toStandardRef(CatalogueManager.getInstance().getBookByPath(((VerseSelectionItem)record).getFile()).getName(), ((VerseSelectionItem)record).getDivision(), ((VerseSelectionItem)record).getBook(), ((VerseSelectionItem)record).getChapter(), ((VerseSelectionItem)record).getVerse());

					((VerseSelectionItem)record).setDivision(ref[0]);
					((VerseSelectionItem)record).setBook(ref[1]);
					((VerseSelectionItem)record).setChapter(ref[2]);
					((VerseSelectionItem)record).setVerse(ref[3]);
				}

				((VerseSelectionItem)record).setFile(editor.file);
				// Each item is saved, even when only its file changed.
				BibleUtils.getDatabase().save(record);
			}
		}
		// The spinner must have a selection, because its item is cast to Subject without a check.
		editor.bookmark.setSubject(((Subject)subjectSpinner.getSelectedItem()).getId());
		// The bookmark's own location is zeroed. Its verses are held only in the verse selection
		// items.
		editor.bookmark.setDivision(0);
		editor.bookmark.setBook(0);
		editor.bookmark.setChapter(0);
		editor.bookmark.setVerse(0);

		BibleUtils.getDatabase().save(editor.bookmark);

		Toast.makeText(editor, "Bookmark stored", Toast.LENGTH_SHORT).show();

		// finish only schedules the activity to close, so the preference check below still runs.
		editor.finish();

		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(editor);

		// The reader's selected items are cleared only when the AutoClear_Selection preference is
		// on and the current book is a Bible view.
		if(prefs.getBoolean("AutoClear_Selection", false)
				&& BookManager.getInstance().getCurrentBook() instanceof BibleBookView) {
			((BibleBookView)BookManager.getInstance().getCurrentBook())
					.clearItems();
		}
	}
}
