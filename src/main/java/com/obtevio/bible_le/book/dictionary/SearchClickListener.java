/*
 * Starts a dictionary search when the button is pressed. It first cancels any running search,
 * clears the "Dictionary" list state and the status, and then reads the mode radio group and the
 * case checkbox. For a non-empty term it saves the term to SearchHistory if it is new, resets and
 * configures the result adapter, switches the screen from the form to the results, and records the
 * query state. It then calls Search.startSearch with a new SearchResultsHandler, while a blank
 * term stops after the reset steps.
 */
package com.obtevio.bible_le.book.dictionary;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.obtevio.bible_le.R;
import com.obtevio.bible_le.book.SearchMode;
import com.obtevio.bible_le.entity.SearchHistory;
import com.obtevio.bible_le.util.BibleUtils;
import com.obtevio.bible_le.util.ListStateRegistry;
import com.obtevio.query.Criterion;
import com.obtevio.query.WhereClause;

/**
 * The click handler for the Search button.
 */
final class SearchClickListener implements View.OnClickListener {
    
    private Search search;
    private final AutoCompleteTextView termField;
    private final SearchResultAdapter resultAdapter;
    
        SearchClickListener(Search search, AutoCompleteTextView termField, SearchResultAdapter resultAdapter) {
        this.search = search;
        this.termField = termField;
        this.resultAdapter = resultAdapter;
    }
    
    /**
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    public final void onClick(View view) {        
        // Cancelling and clearing happen before the term is checked, so they run even when the
        // term turns out to be empty.
        search.cancelSearch();
        ListStateRegistry.getInstance().clearEntry("Dictionary");
        this.search.clearStatus();

        RadioGroup mode = (RadioGroup)search.findViewById(R.id.search_filter);
        SearchMode searchMode;
        
        // Any choice other than all-words, exact-phrase or boolean, including no button checked,
        // falls back to ANY_WORD.
        if (mode.getCheckedRadioButtonId() == R.id.search_allwords) {
            searchMode = SearchMode.ALL_WORDS;
        } else if (mode.getCheckedRadioButtonId() == R.id.search_exactphrase) {
            searchMode = SearchMode.EXACT_PHRASE;
        } else if (mode.getCheckedRadioButtonId() == R.id.search_boolean) {
            searchMode = SearchMode.BOOLEAN;
        } else {
            searchMode = SearchMode.ANY_WORD;
        }
        CheckBox matchCase = (CheckBox)search.findViewById(R.id.search_case_sensitive);
        
        String query = termField.getText().toString();
        if ((query != null) && !"".equals(query)) {
            WhereClause query2 = new WhereClause();
            query2.add(new Criterion("Term", termField.getText().toString()));
            // The term is saved only when no SearchHistory record with the same Term exists, so
            // repeated searches add no duplicates.
            if (BibleUtils.getDatabase().find("SearchHistory", query2, null).length == 0) {
                SearchHistory sh = (SearchHistory) BibleUtils.getDatabase().newRecord("SearchHistory");
                sh.setTerm(termField.getText().toString());
                BibleUtils.getDatabase().save(sh);
            }
            
            resultAdapter.clear();
            // configure receives the term plus flags for exact phrase, boolean and case; ANY_WORD
            // and ALL_WORDS both pass false for the first two.
            resultAdapter.configure(query, searchMode == SearchMode.EXACT_PHRASE, searchMode == SearchMode.BOOLEAN, matchCase.isChecked());
            
            ((LinearLayout)search.findViewById(R.id.search_phraserow)).setVisibility(View.GONE);
            ((RadioGroup)search.findViewById(R.id.search_filter)).setVisibility(View.GONE);
            ((Spinner)search.findViewById(R.id.search_scope)).setVisibility(View.GONE);
            ((LinearLayout)search.findViewById(R.id.search_scope_list)).setVisibility(View.GONE);
            ((CheckBox)search.findViewById(R.id.search_case_sensitive)).setVisibility(View.GONE);
            
            ((LinearLayout)search.findViewById(R.id.searchagain_control)).setVisibility(View.VISIBLE);
            ((ListView)search.findViewById(R.id.search_result)).setVisibility(View.VISIBLE);
            
            // SearchThread reads search.query to find the term inside each result's passage, so it
            // must be set before the search starts.
            search.query = query;
            
            // Records the query, case flag, boolean flag and exact-phrase flag under the same
            // "Dictionary" key that was cleared at the top.
            ListStateRegistry.getInstance().putEntry("Dictionary", search.query, matchCase.isChecked(), mode.getCheckedRadioButtonId() == R.id.search_boolean, mode.getCheckedRadioButtonId() == R.id.search_exactphrase);
            
            SearchResultsHandler handler = new SearchResultsHandler(search, resultAdapter);
            // The spinner switched on here is turned off by FinishSearchRunnable,
            // CancelClickListener and ShowHistoryListener.
            search.setProgressBarIndeterminateVisibility(true);
            Search.startSearch(search, query, searchMode, search.book, handler, matchCase.isChecked());
        }
    }
}
