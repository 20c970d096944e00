/*
 * Lists the SessionReference rows of one session, taken from the "SessionId" extra, which defaults
 * to 1. It offers a context menu to delete a row or move it up or down. reloadReferences empties
 * the adapter and refills it from the database. A move swaps the contents of two adjacent rows and
 * saves both, so each row keeps its id while the visible order changes. selected and
 * selectedPosition must hold the long-pressed row before the menu is used; this class only reads
 * them.
 */
package com.obtevio.bible_le;

import android.app.ListActivity;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;

import com.obtevio.bible_le.entity.SessionReference;
import com.obtevio.bible_le.util.BibleUtils;
import com.obtevio.bible_le.util.ConfirmDialog;
import com.obtevio.query.Criterion;
import com.obtevio.query.Record;
import com.obtevio.query.WhereClause;

public class SessionReferences extends ListActivity {
    int pendingDivision;
    int pendingBook;
    int pendingChapter;
    int pendingVerse;
    int selectedPosition;
    String file;
    SessionReference selected;
        
    /**
     * Clears and refills the adapter in place; it relies on onCreate having set the adapter first.
     */
    final void reloadReferences() {
    	((SessionReferenceAdapter) getListView().getAdapter()).clear();
    	
    	// Without the extra, session 1 is listed.
    	long sessionId = this.getIntent().getLongExtra("SessionId", 1);
		
		WhereClause where = new WhereClause();
		where.add(new Criterion("SessionId", sessionId));
		
    	Record[] records = BibleUtils.getDatabase().select("SessionReference", where, null);
    	if (records.length > 0) {
    		for (Record item : records) {
    			((SessionReferenceAdapter) getListView().getAdapter()).add((SessionReference) item);
    		}
    	}
    	
    	// The long-click listener is set again on every reload.
    	getListView().setOnItemLongClickListener(new ReferenceLongClickListener(this));
    }
    
    // Swaps the selected reference's contents with its neighbour below (after) or above
    private void swapReference(boolean after) {
    	// For example, with selectedPosition 2, after=false swaps with row 1 and after=true swaps
    	// with row 3. The menu disables moves past either end.
    	SessionReference first = selected;
    	SessionReference second = (SessionReference) (after ? getListAdapter().getItem(selectedPosition + 1) : getListAdapter().getItem(selectedPosition - 1));
    	
    	// tmp is only a holder for first's values; it is never saved.
    	SessionReference tmp = new SessionReference(-1);
    	tmp.setSessionId(first.getSessionId());
        tmp.setDivision(first.getDivision());
        tmp.setBook(first.getBook());
        tmp.setChapter(first.getChapter());
        tmp.setVerse(first.getVerse());
        tmp.setFile(first.getFile());
        
        first.setSessionId(second.getSessionId());
        first.setDivision(second.getDivision());
        first.setBook(second.getBook());
        first.setChapter(second.getChapter());
        first.setVerse(second.getVerse());
        first.setFile(second.getFile());
        
        second.setSessionId(tmp.getSessionId());
        second.setDivision(tmp.getDivision());
        second.setBook(tmp.getBook());
        second.setChapter(tmp.getChapter());
        second.setVerse(tmp.getVerse());
        second.setFile(tmp.getFile());
        
        // Both rows are saved before the reload, so the list shows the swapped contents.
        BibleUtils.getDatabase().save(first);
        BibleUtils.getDatabase().save(second);
    	
	    reloadReferences();    
    }
    
    @Override
    public boolean onContextItemSelected(MenuItem menuItem) {
    	// The ids 1, 2 and 3 must match the items added in onCreateContextMenu. Deletion waits for
    	// confirmation through DeleteReferenceListener.
    	switch (menuItem.getItemId()) {
	    	case 1: {
	
				ConfirmDialog dialog = new ConfirmDialog(
	        			this,
	        			getResources().getString(R.string.confirm_delete_ref),
	        			new DeleteReferenceListener(this),
	        			null,
	        			(byte) 0);
	        	
	        	dialog.show();
	    		break;
	    	} case 2: {
	    		swapReference(false);
	    		break;
	    	} case 3: {
	    		swapReference(true);
	    		break;
	    	}
    	}
    	
    	// Returns true for every id, so no menu selection is passed on to other handlers.
    	return true;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The adapter must be set before reloadReferences, which casts the list view's adapter.
        this.setListAdapter(new SessionReferenceAdapter(this));
        this.getListView().setBackgroundResource(R.drawable.background);
        this.getListView().setCacheColorHint(0);
                        
        // Registering lets a long press on any row open the context menu built below.
        registerForContextMenu(getListView());
        
        reloadReferences(); 
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
    		ContextMenu.ContextMenuInfo menuInfo) {
    	super.onCreateContextMenu(menu, v, menuInfo);
    	
    	menu.add(0, 1, 0, R.string.delete_reference);
    	// Up is disabled on the first row and down on the last. For example, with 3 rows and
    	// selectedPosition 2, only up is enabled.
    	menu.add(0, 2, 0, R.string.move_reference_up).setEnabled(selectedPosition > 0);
    	menu.add(0, 3, 0, R.string.move_reference_down).setEnabled(selectedPosition < (getListView().getCount() - 1));
    }
}
