/*
 * Responds to a child tap in the resource menu. For reading-plan entries the tapped name picks the
 * action: the edit label opens the plan editor, a name starting with the restart label reloads the
 * stored plan, and any other name loads that plan. Every other entry is loaded from a file path
 * built from its file name and type. If no current book exists after the load, the user is offered
 * an install. Otherwise the book is displayed and the menu panel closes.
 */
package com.obtevio.bible_le.book.commentary;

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
import com.obtevio.bible_le.util.ListStateRegistry;
import com.obtevio.bible_le.util.ConfirmDialog;
import com.obtevio.bible_le.widget.Panel;
import com.obtevio.query.Criterion;
import com.obtevio.query.Record;
import com.obtevio.query.WhereClause;

/**
 * Child menu click handler. Loads the currently selected child book, or
 * handles the reading plan entries. Offers to install the book if it could
 * not be loaded.
 */
final class ReadingMenuChildClickListener implements ExpandableListView.OnChildClickListener
{
	private CommentaryView host;
	
	private final ResourceListAdapter menu;
	private final Panel panel;
	
	ReadingMenuChildClickListener(final CommentaryView parent, final ResourceListAdapter book, final Panel res) {
		
		this.host = parent;
		this.menu = book;
		this.panel = res;
	}
	
	/**
	 * Click event handler. Loads the currently selected child book and closes
	 * off the menu panel.
	 * @return Always false.
	 */
	@Override
	public final boolean onChildClick(final ExpandableListView parent, final View view,
			final int groupPosition, final int childPosition, final long id)
	{
		boolean showBook = true;
		// takeAdapter is called for all three view keys before anything is loaded.
		ListStateRegistry.getInstance().takeAdapter("Bible");
		ListStateRegistry.getInstance().takeAdapter("Dictionary");
		ListStateRegistry.getInstance().takeAdapter("Commentary");
		CatalogueEntry book = (CatalogueEntry) menu.getChild(groupPosition, childPosition);
		if ("readingplan".equals(book.getType()))
		{
			String editText = BibleUtils.getContext().getString(R.string.readingPlanEditPlan);
			String restartText = BibleUtils.getContext().getString(R.string.readingPlanRestartPlan);
			// Matching works on the localised labels. The edit entry must equal its label exactly,
			// while the restart entry only needs to start with its label.
			if (book.getName().equals(editText))
			{
				Intent intent = new Intent("com.obtevio.intent.action.READINGPLANEDITOR");
				BibleUtils.getContext().startActivity(intent);
				showBook = false;
				// The editor is a separate activity, so showBook is cleared and the subject row is
				// clicked instead of displaying a book.
				host.subjectLayout.performClick();
			}
			else if (book.getName().startsWith(restartText))
			{
				String plan = host.preferences.getString("ReadingPlan", "");
				// The plan name saved in preferences is first resolved as a catalogue title, then
				// as a path, then as an entry.
				CatalogueEntry refreshTarget = CatalogueManager.getInstance().getBookByPath(CatalogueManager.getInstance().getPathByTitle(plan));
				if (refreshTarget != null)
				{
					BookManager.getInstance().loadBook(refreshTarget.getName(), "");
				}
				else
				{
					// If no catalogue entry exists, the plan is looked up in the ReadingPlan table
					// by PlanName. Only the first matching record is used, and with no match
					// nothing is loaded.
					WhereClause whereClause = new WhereClause();
					whereClause.add(new Criterion("PlanName", plan));
					Record[] records = BibleUtils.getDatabase().query("ReadingPlan", whereClause, null);
					if (records != null && records.length > 0)
					{
						ReadingPlan match = (ReadingPlan) records[0];
						BookManager.getInstance().loadBook(match.getPlanName(), "");
					}
				}
			}
			else
			{
				BookManager.getInstance().loadBook(book.getName(), "");
			}
		}
		else
		{
			// The file name comes from the first letter of the type. For example, file "kjv" with
			// type "bible" becomes root/kjv.cbf.
			BookManager.getInstance().loadBook(BibleUtils.getContext().getResources().getString(R.string.bookRoot) + "/" + book.getFileName() +
					".c" + book.getType().charAt(0) + "f", "");
		}
		
		if (showBook)
		{
			// A null current book after the load attempt is taken to mean the book is not
			// installed. Confirming the dialog hands the entry to the install handler.
			if (BookManager.getInstance().getCurrentBook() == null)
			{
				new ConfirmDialog(BibleUtils.getContext(), BibleUtils.getContext().getString(R.string.notInstalledError),
						new InstallBookClickListener(this, book), null).show();
			}
			else
			{
				((Browser) BibleUtils.getContext()).displayCurrentBook();
				panel.setOpen(false);
			}
		}
		// Returns false, reporting the click to the list view as not handled.
		return false;
	}
}
