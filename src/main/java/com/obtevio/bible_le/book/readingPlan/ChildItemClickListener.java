package com.obtevio.bible_le.book.readingPlan;

import android.content.Intent;
import android.view.View;

import com.obtevio.bible_le.Browser;
import com.obtevio.bible_le.BookManager;
import com.obtevio.bible_le.CatalogueManager;
import com.obtevio.bible_le.R;
import com.obtevio.bible_le.book.CatalogueEntry;
import com.obtevio.bible_le.entity.ReadingPlan;
import com.obtevio.bible_le.util.BibleUtils;
import com.obtevio.bible_le.util.ConfirmDialog;
import com.obtevio.bible_le.util.ListStateRegistry;
import com.obtevio.query.Criterion;
import com.obtevio.query.Record;
import com.obtevio.query.WhereClause;

/**
 * Listens for a child row in the book list to be clicked
 */
final class ChildItemClickListener implements View.OnClickListener
{
    /** The book list adapter for the listener */
    private BookListAdapter owner;
    /** The group position of the row */
    private final int groupPosition;
    /** The child position of the row */
    private final int childPosition;
    
    /**
     * Default Constructor
     * Sets the book list adapter and row position instance fields
     * 
     * @param owner - The book list adapter for the listener
     * @param groupPosition - The group position of the row
     * @param childPosition - The child position of the row
     */
    ChildItemClickListener(BookListAdapter owner, int groupPosition, int childPosition)
    {
        this.owner = owner;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
    }
    
    @Override
    public final void onClick(View view)
    {
        // Clear saved positions on bible, dictionary, and commentary lists.
        ListStateRegistry.getInstance().clearEntry("Bible");
        ListStateRegistry.getInstance().clearEntry("Dictionary");
        ListStateRegistry.getInstance().clearEntry("Commentary");
        //Get selected book
        CatalogueEntry book = (CatalogueEntry) owner.getChild(this.groupPosition, this.childPosition);
        
        boolean success = true;
        
        //Check if book is reading plan
        if ("readingplan".equals(book.getType()))
        {
            //Check if book is "reading plan editor" item
            String editorPlan = BibleUtils.getContext().getString(R.string.lbl_reading_plan_editor);
            String planPrefix = BibleUtils.getContext().getString(R.string.lbl_reading_plan);
            // The editor entry is recognized by its localized title alone, so a plan with the same
            // title would open the editor.
            if (book.getTitle().equals(editorPlan))
            {
                // Start the plan editor
                Intent myIntent = new Intent("com.obtevio.intent.action.READINGPLANEDITOR");
                BibleUtils.getContext().startActivity(myIntent);
                //Close handlebar panel
                owner.owner.panelLayout.performClick();
                //Do not open plan reader
                success = false;
            }
            else
            {
                //Titles not beginning with the reading plan prefix name a plan directly
                if (!book.getTitle().startsWith(planPrefix))
                {
                    //Open plan reader
                    BookManager.getInstance().loadBook(book.getTitle(), "");
                }
                else
                {
                    //Get the user's preferred reading plan
                    String planName = owner.owner.prefs.getString("ReadingPlan", "");
                    //Get book for reading plan
                    CatalogueEntry readingPlan = CatalogueManager.getInstance().getBookByPath(
                        CatalogueManager.getInstance().getPathByTitle(planName));

                    if (readingPlan != null)
                    {
                        //Open plan reader
                        BookManager.getInstance().loadBook(readingPlan.getTitle(), "");
                    }
                    else
                    {
                        //Get plan record
                        WhereClause where = new WhereClause();
                        where.add(new Criterion("PlanName",planName));
                        Record[] planList = BibleUtils.getDatabase().query("ReadingPlan",where,null);
                        if (planList != null && planList.length > 0)
                        {
                            ReadingPlan selectedPlan = (ReadingPlan) planList[0];
                            //Open plan reader
                            BookManager.getInstance().loadBook(selectedPlan.getPlanName(), "");
                        }
                    }
                }
            }
        }
        else
        {
            //Load selected book
            BookManager.getInstance().loadBook(BibleUtils.getContext().getResources().getString(R.string.activity_code) + "/" + book.getFileName() + ".c" + book.getType().charAt(0) + "f", "");
        }
        
        if (success)
        {
            // A null current book means nothing could be loaded, so the user is asked about
            // opening the library instead.
            if (BookManager.getInstance().getCurrentBook() == null)
            {
                // Show a message
                new ConfirmDialog(
                    BibleUtils.getContext(),
                    BibleUtils.getContext().getString(R.string.msg_library_open),
                    new LibraryOpenListener(this, book),
                    null
                ).show();
            }
            else
            {
                //Reopen browser if on another activity
                ((Browser)BibleUtils.getContext()).displayCurrentBook();
                //Close handlebar panel
                owner.owner.panelLayout.performClick();
            }
        }
    }

}
