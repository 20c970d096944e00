/*
 * Opens the catalogue entry picked from an expandable book list. It first calls takeAdapter for
 * the Bible, Dictionary and Commentary keys. For an ordinary book, it loads a file path built from
 * the entry. Reading-plan entries take one of three routes: the editor entry launches the editor
 * activity, the "my plan" entry loads the saved plan, and any other plan loads by its title.
 * Except for the editor route, it then either shows the loaded book and closes the panel or, when
 * no current book exists, offers a confirm dialog.
 */
package com.obtevio.bible_le.book.dictionary;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.obtevio.bible_le.Browser;
import com.obtevio.bible_le.BookManager;
import com.obtevio.bible_le.CatalogueManager;
import com.obtevio.bible_le.R;
import com.obtevio.bible_le.book.CatalogueEntry;
import com.obtevio.bible_le.entity.ReadingPlan;
import com.obtevio.bible_le.util.BibleUtils;
import com.obtevio.bible_le.util.ConfirmDialog;
import com.obtevio.bible_le.util.ListStateRegistry;
import com.obtevio.bible_le.widget.Panel;
import com.obtevio.query.Criterion;
import com.obtevio.query.Record;
import com.obtevio.query.WhereClause;

final class ChildClickListener implements ExpandableListView.OnChildClickListener {
	private DictionaryPage owner;
	private final BookGroupAdapter adapter;
	private final Panel panel;

	ChildClickListener(DictionaryPage page, BookGroupAdapter adapter,
			Panel panel) {
		super();
		this.owner = page;
		this.adapter = adapter;
		this.panel = panel;
	}

	@Override
	public final boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
			int childPosition, long id) {
		// All three registries are called before anything is loaded, whatever kind of entry was
		// clicked.
		ListStateRegistry.getInstance().takeAdapter("Bible");
		ListStateRegistry.getInstance().takeAdapter("Dictionary");
		ListStateRegistry.getInstance().takeAdapter("Commentary");
		CatalogueEntry book = (CatalogueEntry) adapter.getChild(groupPosition,
				childPosition);
		boolean flag = true;
		if ("readingplan".equals(book.getType())) {
			String editorTitle = BibleUtils.getContext().getString(
					R.string.themeEditorLabel);
			String planPrefix = BibleUtils.getContext().getString(R.string.myPlan);
			// The editor entry is matched by its exact localized title. It starts an intent action
			// rather than loading a book, and it clears flag so that the display step below is
			// skipped.
			if (book.getTitle().equals(editorTitle)) {
				Intent intent = new Intent(
						"com.obtevio.intent.action.READINGPLANEDITOR");
				BibleUtils.getContext().startActivity(intent);
				this.owner.browserPanel.performClick();
				flag = false;
			} else if (book.getTitle().startsWith(planPrefix)) {
				String planName = this.owner.prefs.getString("ReadingPlan", "");
				CatalogueEntry entry = CatalogueManager.getInstance().getBookByPath(CatalogueManager.getInstance().getPathByName(planName));
				if (entry != null) {
					BookManager.getInstance().loadBook(entry.getTitle(), "");
				} else {
					// Fall back to the stored reading plan with that name
					WhereClause where = new WhereClause();
					where.add(new Criterion("PlanName", planName));
					Record[] records = BibleUtils.getDatabase().select(
							"ReadingPlan", where, null);
					// Only the first matching record is loaded; with no match, nothing is loaded
					// on this route.
					if ((records != null) && (records.length > 0)) {
						ReadingPlan plan = (ReadingPlan) records[0];
						BookManager.getInstance().loadBook(plan.getPlanName(),
								"");
					}
				}
			} else {
				BookManager.getInstance().loadBook(book.getTitle(), "");
			}
		} else {
			// The path is booksPath, then the file name, then ".c", the type's first character and
			// "f". For example, type "dictionary" and file name "abc" give "<booksPath>/abc.cdf".
			BookManager.getInstance().loadBook(
					BibleUtils.getContext().getResources()
							.getString(R.string.booksPath)
							+ "/"
							+ book.getFileName()
							+ ".c"
							+ book.getType().charAt(0) + "f", "");
		}
		if (flag) {
			// A null current book after the load call leads to the confirm dialog built with the
			// alreadyLoading message, instead of showing a book.
			if (BookManager.getInstance().getCurrentBook() == null) {
				new ConfirmDialog(BibleUtils.getContext(),
						BibleUtils.getContext().getString(R.string.alreadyLoading),
						new OpenLibraryClickListener(this, book), null).show();
			} else {
				((Browser) BibleUtils.getContext()).displayCurrentBook();
				panel.setOpen(false);
			}
		}
		// False is returned on every route.
		return false;
	}
}
