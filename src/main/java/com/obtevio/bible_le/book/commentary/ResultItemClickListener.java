/*
 * Opens the commentary at a clicked search result. It stops the search and ignores items whose
 * book is 0, such as the "No results found" row and status rows. Otherwise it stores a
 * CommentaryMode preference chosen by how much of the reference is filled in, and sets that
 * reference on the current CommentaryView. It then records the clicked position under "Commentary"
 * and closes the search with result 1.
 */
package com.obtevio.bible_le.book.commentary;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;

import com.obtevio.bible_le.BookManager;
import com.obtevio.bible_le.util.ListStateRegistry;

/**
 * Handles clicks on a single result item.
 */
final class ResultItemClickListener implements AdapterView.OnItemClickListener {

    private Search search;
    
    ResultItemClickListener(Search search)
    {
        this.search = search;
    }
    
    @Override
    public final void onItemClick(AdapterView parent, View v, int position, long id) 
    {
        search.stopSearch();
        ResultItem rf = (ResultItem)parent.getItemAtPosition(position);
        if(rf.getReference().getBook() != 0)
        {
            CommentaryView c = (CommentaryView)BookManager.getInstance().getCurrentBook();
            SharedPreferences.Editor e = PreferenceManager.getDefaultSharedPreferences(search).edit();
            // selection is the item's own reference object, so setVerse and setWord below also
            // change the listed item.
            VerseReference selection = rf.getReference();
            // Verse 0 gives mode 1 with verse and word set to 1; word 0 gives mode 2 with word set
            // to 1; a full reference gives mode 3. E.g. verse 0 in chapter 5 opens at verse 1,
            // word 1.
            if(selection.getVerse() == 0)
            {
                e.putInt("CommentaryMode", 1);
                selection.setVerse(1);
                selection.setWord(1);
            }
            else if(selection.getWord() == 0)
            {
                e.putInt("CommentaryMode", 2);
                selection.setWord(1);
            }
            else
            {
                e.putInt("CommentaryMode", 3);
            }
            // The mode is committed before setReference so the view can read the new preference.
            e.commit();
            c.setReference(selection, true);         
            ListStateRegistry.getInstance().recordValue("Commentary", position);
            search.setResult(1); 
            search.finish();
        }
        
    }

}
