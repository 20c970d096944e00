/*
 * Turns a tap on a catalogue entry into an open book. The entry comes from the list's
 * BookListAdapter and is loaded through BookManager. Reading-plan entries either start the plan
 * editor, load the plan named in preferences, or load by entry name. Other entries load a file
 * path built from the entry. Afterwards, unless the editor was started, a missing current book
 * brings up a confirm dialog wired to InstallBookListener; otherwise the Browser context shows the
 * book and the main panel closes.
 */
package com.obtevio.bible_le.book.bible;

import android.content.Intent;
import android.content.SharedPreferences;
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

final class ChildClickListener
	implements ExpandableListView.OnChildClickListener
	{
	/**
	 * Preferences...
	 */
	private final SharedPreferences prefs;
	/**
	 * Main panel
	 */
	private final Panel panel;
	/**
	 * Enclosing class instance
	 */
	private BibleBookView owner;
	/**
	 * Constructor
	 * @param owner 	owning class instance
	 */
	ChildClickListener(BibleBookView owner, SharedPreferences prefs, Panel panel) 
		{
		this.owner = owner;
        this.prefs = prefs;
        this.panel = panel;
		}
	/**
	 * Take action when clicked...
	 */
	@Override
	public final boolean onChildClick(final ExpandableListView parent, final View folder, final int groupPosition, final int childPosition, final long id)
		{
		// Cleared only for the plan-editor entry, which loads no book, so the found-or-install
		// check at the end is skipped for it.
		boolean openBook = true;
		
		BookListAdapter listAdapter = (BookListAdapter) parent.getExpandableListAdapter();
		
		ListStateRegistry.getInstance().takeAdapter("Bible"      );
		ListStateRegistry.getInstance().takeAdapter("Dictionary" );
		ListStateRegistry.getInstance().takeAdapter("Commentary" );
	
		CatalogueEntry bookInfo = (CatalogueEntry) listAdapter.getChild(groupPosition, childPosition);
		
		if("readingplan".equals(bookInfo.getType())){

			// Special reading-plan entries are recognised by display name against localized
			// strings: a name equal to planeditorbutton, or one starting with manyplans.
			String editButton = BibleUtils.getContext().getString(R.string.planeditorbutton);
			String manyPlans  = BibleUtils.getContext().getString(R.string.manyplans);
			if(bookInfo.getName().equals(editButton)){
				Intent intent = new Intent("com.obtevio.intent.action.READINGPLANEDITOR");
				BibleUtils.getContext().startActivity(intent);
				owner.panelLayout.performClick();
				openBook = false;
			}
			else if(bookInfo.getName().startsWith(manyPlans)){
				// The plan name comes from the ReadingPlan preference and is empty if unset. It is
				// looked up by title in the catalogue first, then by PlanName in the database; if
				// both fail, nothing is loaded here.
				String planName = prefs.getString("ReadingPlan", "");
				CatalogueEntry plan = CatalogueManager.getInstance().getBookByPath(CatalogueManager.getInstance().getPathByTitle(planName));
				if(plan != null){
					BookManager.getInstance().loadBook(plan.getName(), "");
				}else{
					WhereClause where = new WhereClause();
					where.add(new Criterion("PlanName", planName));
					// Only the first matching record is used; a null or empty result loads
					// nothing.
					Record[] planArray = BibleUtils.getDatabase().query("ReadingPlan", where, null);
					if(planArray != null && planArray.length > 0){
						ReadingPlan tempPlan = (ReadingPlan) planArray[0];
						BookManager.getInstance().loadBook(tempPlan.getPlanName(), "");
					}
				}
			}
			else{
				BookManager.getInstance().loadBook(bookInfo.getName(), "");	
			}
		}
		else{
			// The path is the database resource string, a slash, the file name, then ".c", the
			// type's first letter and "f". For example, database "db", file name "abc" and type
			// "bible" give "db/abc.cbf". An empty type would throw at charAt.
			String path = BibleUtils.getContext().getResources().getString(R.string.database) + "/" 
						+ bookInfo.getFileName() + ".c" + bookInfo.getType().charAt(0) + "f";
			BookManager.getInstance().loadBook(path, "");
		}
		if(openBook){
            if (BookManager.getInstance().getCurrentBook() == null)
                {
                new ConfirmDialog(BibleUtils.getContext(),
                		BibleUtils.getContext().getString(R.string.error_filenotfound),
                		new InstallBookListener(this, bookInfo), null, (byte) 0).show();
                }
			else
				{
				((Browser) BibleUtils.getContext()).displayCurrentBook();
	    		panel.setOpen(false);
				}
        	}
	    // Returning false reports the click as not consumed, so the list's own child-click
	    // handling still runs.
	    return false;
		}
	}
