/*
 * Activity for searching the current book. onCreate fills the phrase box's history drop-down from
 * saved SearchHistory records and a scope spinner with the whole work, testaments and books. It
 * also sets up the results list, whose adapter is kept in ListStateRegistry under "Dictionary" so
 * that results outlast a recreated screen. Buttons hand off to listener classes, and startSearch
 * runs the search on a SearchRunThread. The searching flag acts as a stop signal: cancelSearch
 * sets it true and cancels the book, and clearStatus resets it along with cancelled.
 */
package com.obtevio.bible_le.book.dictionary;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.obtevio.bible_le.BookManager;
import com.obtevio.bible_le.R;
import com.obtevio.bible_le.book.BibleTextSource;
import com.obtevio.bible_le.book.SearchMode;
import com.obtevio.bible_le.entity.SearchHistory;
import com.obtevio.bible_le.util.BibleUtils;
import com.obtevio.bible_le.util.ListStateRegistry;
import com.obtevio.query.OrderBy;
import com.obtevio.query.OrderClause;
import com.obtevio.query.Record;
import com.obtevio.query.SortDirection;

public class Search extends Activity {
	String query;
	BibleTextSource book = null;
	/**
	 * Volatile, so a value written on one thread is seen by other threads that read it.
	 */
	volatile boolean searching = false;
	/**
	 * Built during construction on the main thread, so runnables posted to it run on the main
	 * looper.
	 */
	Handler handler = new Handler();
	/**
	 * Set true by finishSearch and false by clearStatus and when a saved list is restored.
	 */
	boolean cancelled = false;
    
	void cancelSearch() {
    	// True means stop; the book is asked to cancel only when one is set.
    	this.searching = true;
    	if (this.book != null) this.book.cancel();
    }
    
	void clearStatus() {
		this.searching = false;
		this.cancelled = false;
	}
    
	void finishSearch() {
		this.cancelled = true;
	}
    
    /**
     * Stores the book on the activity and clears the hit count before the worker starts, naming
     * the thread after the term; a failure here is only logged.
     */
    static void startSearch(Search search, String term, SearchMode scope, BibleTextSource book, Handler handler, boolean matchCase) {
    	try {
    		search.book = book;
    		((TextView) search.findViewById(R.id.search_hitcount)).setText("");
    		new SearchRunThread(search, "SearchResultsThread-" + term, book, term, scope, matchCase, handler).start();
    	} catch (Exception e) {
    		Log.e(Search.class.getName(), "Unable to lookup occurrences of " + term + " in " + book.getDescription(), e);
    	}
    }
    
    @Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Window features have to be requested before setContentView, so this line must stay
        // first.
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        
        setContentView(R.layout.search);
        AutoCompleteTextView searchBox = (AutoCompleteTextView) this.findViewById(R.id.phrase);
        ArrayAdapter<String> searchHistoryAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line);
        OrderClause sorts = new OrderClause();
        // Sorting on descending _ID puts the most recently saved terms first in the drop-down.
        sorts.add(new OrderBy("_ID", SortDirection.DESCENDING));
        Record[] records = BibleUtils.getDatabase().query("SearchHistory", null, sorts);
        for (Record r : records)
        	searchHistoryAdapter.add(((SearchHistory) r).getTerm());
        searchBox.setAdapter(searchHistoryAdapter);
        // Suggestions appear after the first typed character.
        searchBox.setThreshold(1);
        
        BookManager manager = BookManager.getInstance();
        this.book = manager.getCurrentBook().getReader();
        
        // With no book, the title is just the search label.
        setTitle(this.getResources().getString(R.string.search) + (this.book != null ? " " + this.book.getDescription() : ""));
        
        Spinner scope = (Spinner) this.findViewById(R.id.search_scope);
        ArrayAdapter<String> scopeAdapter = new ArrayAdapter<String>(Search.this, android.R.layout.simple_spinner_item);
        scopeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        scope.setAdapter(scopeAdapter);
        
        // "Whole work" is always entry 0; more entries come only when the book has more than one
        // testament.
        scopeAdapter.add(this.getResources().getString(R.string.whole_work));

        try {
    		// A null book throws here and is caught below, which leaves only the whole-work entry.
    		int testaments = this.book.getTestamentCount();
    		if (testaments > 1) {
        		int i;
        		
        		// The two loops are guarded separately, so a failure while naming testaments keeps
        		// the names already added and still lets the books be listed.
        		try {
        			for (i = 1; i <= this.book.getTestamentCount(); i++) scopeAdapter.add(this.book.getTestamentName(i));
        		} catch (Exception e) {
        			Log.e(Search.class.getName(), "Not able to get divisions for search scope.", e);
        		}
        		
        		try {
        			// Every book of each testament follows the testament names; for example, 2
        			// testaments of 39 and 27 books give 1 + 2 + 66 = 69 entries.
        			for (int j = 1; j <= this.book.getTestamentCount(); j++) {
        				for (i = 1; i <= this.book.getBookCount(j); i++)
        					scopeAdapter.add(this.book.getBookName(j, i));
        			}
        		} catch (Exception e) {
        			Log.e(Search.class.getName(), "Not able to get books for search scope.", e);
        		}
    		}
    	} catch (Exception e) {
    		Log.e(Search.class.getName(), "Not able to get books for search scope.", e);
    	}
    	
        ListView results = (ListView) this.findViewById(R.id.search_result);
        
        // A cache colour hint of 0 is transparent, so no default hint colour is painted behind
        // rows while the list scrolls.
        results.setCacheColorHint(0);
    	
    	ListStateRegistry listStates = ListStateRegistry.getInstance();
    	SearchResultAdapter adapter = null;
    	
    	// A saved adapter is reused together with its results, otherwise a new one is made; either
    	// way it is stored again under the same key.
    	ArrayAdapter forkedAdapter = listStates.takeAdapter("Dictionary");
    	if (forkedAdapter == null) {
    		adapter = new SearchResultAdapter(this);
    	} else {
    		adapter = (SearchResultAdapter) forkedAdapter;
    	}
    	
    	listStates.putAdapter("Dictionary", adapter);
		
    	results.setAdapter(adapter);
    	
    	results.setOnItemClickListener(new ResultItemClickListener(this));
    	
    	RadioGroup modeRadios = (RadioGroup) findViewById(R.id.search_filter);
    	// Any-word is the default match mode, and the options row starts hidden.
    	modeRadios.check(R.id.search_anyword);
    	
    	LinearLayout matchOptions = (LinearLayout) findViewById(R.id.search_strongsrow);
    	matchOptions.setVisibility(View.GONE);
    	
    	Button searchButton = (Button) this.findViewById(R.id.searchok);
    	searchButton.setOnClickListener(new SearchClickListener(this, searchBox, adapter));
    	
    	searchButton = (Button) this.findViewById(R.id.searchagain);
    	searchButton.setOnClickListener(new ShowHistoryListener(this, searchHistoryAdapter, sorts));
    	searchButton = (Button) this.findViewById(R.id.searchres_cancel);
    	searchButton.setOnClickListener(new CancelClickListener(this));
    	
    	// Restoring a non-empty saved list brings back the query text, hides the input controls
    	// and shows the results with their navigation row.
    	if (forkedAdapter != null && forkedAdapter.getCount() > 0) {
			this.query = listStates.getEntryText("Dictionary");

			LinearLayout searchSection = (LinearLayout) findViewById(R.id.search_phraserow);
	    	LinearLayout resultNav = (LinearLayout) findViewById(R.id.searchagain_control);
			
			searchSection.setVisibility(View.GONE);
			modeRadios.setVisibility(View.GONE);
			CheckBox caseSensitive = (CheckBox) findViewById(R.id.search_case_sensitive);
			caseSensitive.setVisibility(View.GONE);
			LinearLayout matchingOptions = (LinearLayout) findViewById(R.id.search_scope_list);
			matchingOptions.setVisibility(View.GONE);
			Spinner partsSpinner = (Spinner) findViewById(R.id.search_scope);
			partsSpinner.setVisibility(View.GONE);
			resultNav.setVisibility(View.VISIBLE);
			ListView resultList = (ListView) findViewById(R.id.search_result);
			resultList.setVisibility(View.VISIBLE);
			
			this.cancelled = false;

			TextView results2 = (TextView) findViewById(R.id.search_hitcount);
			int count2 = adapter.getCount();
			// The count is greater than 1 only for the plural label, so 0 and 1 both use the
			// singular one.
			if (count2 > 1)
				results2.setText(count2 + " " + getResources().getString(R.string.entries_found));
			else 
				results2.setText(count2 + " " + getResources().getString(R.string.entry_found));

			// The title-bar progress indicator is switched on before the two threads named
			// PassageCacheLoader are started.
			this.setProgressBarIndeterminateVisibility(true);
	        
			new SearchThread(this, "PassageCacheLoader", adapter).start();
			new ProgressPollThread(this, "PassageCacheLoader").start();

		}
    }
    
    @Override
	public void onDestroy() {
    	super.onDestroy();
    	// Sets the stop flag and cancels the book, so no search keeps running after the screen is
    	// gone.
    	this.cancelSearch();
    }
}
