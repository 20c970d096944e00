/*
 * Provides the search screen for the current book's text source. onCreate fills the phrase box
 * with past search terms, builds a scope list from the source's testaments and books, and wires
 * the buttons to listener classes. Matching runs on a TextSearchThread started by startSearch,
 * which records the source in the shared scope field so that cancelSearch, called from onDestroy,
 * can stop it. Results live in a SearchResultAdapter kept in ListStateRegistry under the key
 * "Bible". A recreated screen therefore picks up the earlier results and, if there are any,
 * switches straight to the results view through showResults.
 */
package com.obtevio.bible_le.book.bible;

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
import android.widget.RadioButton;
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

    /**
     * Text source being searched. It is set from the current book in onCreate and replaced by
     * startSearch, and it is null when the current book has no reader.
     */
    BibleTextSource scope = null;
    /**
     * Volatile, so a value written on the UI thread by cancelSearch is seen by other threads
     * without locking. Only resetCancel sets it back to false; startSearch does not.
     */
    volatile boolean cancelRequested = false;

	/**
	 * Switches the screen from input mode to results mode by hiding every search input row and
	 * showing the search-again controls and the result list; nothing in this class reverses it.
	 */
	final void showResults() {
        //% Remove search fields
        ((LinearLayout)findViewById(R.id.search_phraserow)).setVisibility(View.GONE);
        ((RadioGroup)findViewById(R.id.search_filter)).setVisibility(View.GONE);
    	((CheckBox)findViewById(R.id.search_case_sensitive)).setVisibility(View.GONE);
    	((Spinner)findViewById(R.id.search_scope)).setVisibility(View.GONE);
    	((LinearLayout)findViewById(R.id.search_scope_list)).setVisibility(View.GONE);
        ((LinearLayout)findViewById(R.id.search_strongsrow)).setVisibility(View.GONE);

        //% Show containers
        ((LinearLayout)findViewById(R.id.searchagain_control)).setVisibility(View.VISIBLE);
        ((ListView)findViewById(R.id.search_result)).setVisibility(View.VISIBLE);
	}

    //% Start a background search for the term in the given text source
    static void startSearch(Search search, String term, SearchMode scope, BibleTextSource source, Handler handler, boolean wholeWord) {
        try {
            // Stored before the thread starts so that a cancelSearch issued while the search runs
            // reaches this source.
            search.scope = source;
            ((TextView)search.findViewById(R.id.search_hitcount)).setText("");
            new TextSearchThread(search, "SearchResultsThread-" + term, term, source, scope, wholeWord, handler).start();
        }
        catch (Exception e) {
            // Failures are logged and swallowed, so the screen stays open with no search running.
            Log.e(Search.class.getName(), "Unable to lookup occurrences of " + term + " in " + source.getTitle(), e);
        }
    }

    final void cancelSearch() {
		cancelRequested = true;
		// scope can be null when the current book has no text source.
		if (scope != null) scope.cancel();
	}

    static void resetCancel(Search search) {
        search.cancelRequested = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView. The
        // indeterminate progress spinner is switched on further down while cached results are
        // filtered.
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        setContentView(R.layout.search);
        // Initialise the search text with the search history
        final AutoCompleteTextView text = (AutoCompleteTextView)findViewById(R.id.phrase);
        ArrayAdapter<String> autoCompleteAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line);
        //% Add search history
        OrderClause orderHistory = new OrderClause();
        // Higher _ID values come first, so the drop-down lists terms in descending _ID order.
        orderHistory.add(new OrderBy("_ID", SortDirection.DESCENDING));
        // A null where clause returns every SearchHistory row.
        Record[] records = BibleUtils.getDatabase().query("SearchHistory", null, orderHistory);
        for (Record record : records) {
            autoCompleteAdapter.add(((SearchHistory)record).getTerm());
        }
        
        text.setAdapter(autoCompleteAdapter);
        // Suggestions appear after the first typed character.
        text.setThreshold(1);
        // Get the text source of the current book
        scope = BookManager.getInstance().getCurrentBook().getReader();
        String title = getResources().getString(R.string.search_title) + (scope != null ? " " + scope.getDescription() : "");
        setTitle(title);
        //% Load Scope
        Spinner scopesSpinner = (Spinner)findViewById(R.id.search_scope);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        scopesSpinner.setAdapter(adapter);
        // The entire-book entry is always position 0. Testament names follow only when there is
        // more than one testament, then every book of every testament in order. Example: two
        // testaments of 39 and 27 books give 1 + 2 + 66 = 69 entries, while a single-testament
        // source gives the entire-book entry plus its books.
        adapter.add(getResources().getString(R.string.entire_book));
        // Any failure here, including a null scope, leaves only the entire-book entry.
        try {
            if (scope.getTestamentCount() > 1) {
                // The inner try lets book names still load if reading testament names fails
                // partway; any names added before the failure stay in the list.
                try {
                    for (int i = 1; i <= scope.getTestamentCount(); i++) {
                        adapter.add(scope.getTestamentName(i));
                    }
                }
                catch (Exception e) {
                    Log.e(Search.class.getName(), "Not able to get divisions for search scope.", e);
                }
            }
            try {
                for (int i = 1; i <= scope.getTestamentCount(); i++) {
                    for (int j = 1; j <= scope.getBookCount(i); j++) {
                        adapter.add(scope.getBookName(i, j));
                    }
                }
            }
            catch (Exception e) {
                Log.e(Search.class.getName(), "Not able to get books for search scope.", e);
            }
        }
        catch (Exception e) {
            Log.e(Search.class.getName(), "Not able to get books for search scope.", e);
        }
        //% Reuse a previous search adapter if one exists
        ListView list = (ListView)findViewById(R.id.search_result);
        list.setCacheColorHint(0);        
        ListStateRegistry registry = ListStateRegistry.getInstance();
        // takeAdapter followed by putAdapter hands the same adapter to the next creation of this
        // screen, so earlier results survive. The cast assumes only a SearchResultAdapter is
        // stored under this key.
        ArrayAdapter previousAdapter = registry.takeAdapter("Bible");
        SearchResultAdapter searchAdapter;
        if (previousAdapter != null) {
        	searchAdapter = (SearchResultAdapter)previousAdapter;
        }
        else {
        	searchAdapter = new SearchResultAdapter(this);
        }
        registry.putAdapter("Bible", searchAdapter);
        
        list.setAdapter(searchAdapter);
        list.setOnItemClickListener(new SearchItemClickListener(this));
        //% Select the default search type
        RadioGroup group = (RadioGroup)findViewById(R.id.search_filter);
        // Any-word matching is the default filter each time the screen is created.
        group.check(R.id.search_anyword);
        //% Add listener for 'Search Now' button
        Button searchButton = (Button)findViewById(R.id.searchok);
        searchButton.setOnClickListener(new SearchButtonClickListener(this, text, searchAdapter));
        //% Add listener for 'Clear History' button
        Button clearHistory = (Button)findViewById(R.id.searchagain);
        clearHistory.setOnClickListener(new SearchHistoryClickListener(this, autoCompleteAdapter, orderHistory));
        //% Add listener for 'Close' button
        Button closeButton = (Button)findViewById(R.id.searchres_cancel);
        closeButton.setOnClickListener(new SearchCloseListener(this));
        //% Disable the Hebrew and Greek options until the Strong's check box enables them
        RadioButton wholeWord = (RadioButton)findViewById(R.id.search_hebrew);
        // The Strong's box's listener receives both buttons.
        wholeWord.setEnabled(false);
        RadioButton exactPhrase = (RadioButton)findViewById(R.id.search_greek);
        exactPhrase.setEnabled(false);
        CheckBox caseSensitive = (CheckBox)findViewById(R.id.search_strongs);
        caseSensitive.setOnCheckedChangeListener(new RadioCheckListener(this, wholeWord, exactPhrase));
        //% If passages are already in list, display results
        if (previousAdapter != null && previousAdapter.getCount() > 0) {
            showResults();
            SearchResultHandler handler = new SearchResultHandler(this, searchAdapter);
			//% Show the number of current results
    		TextView resultNumber = (TextView)findViewById(R.id.search_hitcount);
    		int passageCount = searchAdapter.getCount();
    		// Exactly one result uses the singular string. For example, 1 gives "1 " plus
    		// search_result, and 5 gives "5 " plus search_results.
    		if (passageCount > 1) {
    			resultNumber.setText(passageCount + " " + Search.this.getResources().getString(R.string.search_results));
    		}
    		else {
        		resultNumber.setText(passageCount + " " + Search.this.getResources().getString(R.string.search_result));            			
    		}
            // The spinner is shown while ResultFilterThread works on the cached passages and
            // reports back through the handler.
            setProgressBarIndeterminateVisibility(true);
            new ResultFilterThread(this, "PassageCacheLoader", searchAdapter, handler).start();
        }
 	}

    //% Cancel any active search
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops any running search when the screen goes away; the adapter stays in the registry.
        cancelSearch();
    }

}
