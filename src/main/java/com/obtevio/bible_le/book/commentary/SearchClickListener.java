/*
 * Starts a commentary search from the query form. On click it stops any running search, clears the
 * saved "Commentary" list state, resets the activity and maps the checked filter button to a
 * SearchMode. For a non-empty query it also records the term in SearchHistory if the term is new
 * and sets the adapter options. It then swaps the form for the result list, saves the list state
 * and starts the search, with a SearchResultHandler to receive results. An empty query leaves the
 * form showing after the reset.
 */
package com.obtevio.bible_le.book.commentary;

import android.os.Handler;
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
 * Click listener for the search button.
 */
final class SearchClickListener implements View.OnClickListener {
    
    private Search search;
    private final CommentaryResultAdapter results;
    private final AutoCompleteTextView queryField;
    
    
    SearchClickListener(Search search, AutoCompleteTextView queryField, CommentaryResultAdapter results)
    {
        this.search = search;
        this.queryField = queryField;
        this.results = results;
    }

    @Override
    public final void onClick(View v) 
    {
        search.stopSearch();
        ListStateRegistry.getInstance().clearEntry("Commentary");
        Search.resetSearch(search);
        
        SearchMode searchMode;
        RadioGroup mode = (RadioGroup)search.findViewById(R.id.search_filter);
        // Any other checked id, including no selection at all, falls back to ANY_WORD.
        if(mode.getCheckedRadioButtonId() == R.id.search_allwords)
        {
            searchMode = SearchMode.ALL_WORDS;
        }
        else if(mode.getCheckedRadioButtonId() == R.id.search_exactphrase)
        {
            searchMode = SearchMode.EXACT_PHRASE;
        }
        else if(mode.getCheckedRadioButtonId() == R.id.search_boolean)
        {
            searchMode = SearchMode.BOOLEAN;
        }
        else // ANY
        {
            searchMode = SearchMode.ANY_WORD;
        }
       
        CheckBox caseSensitive = (CheckBox)search.findViewById(R.id.search_case_sensitive);
        String query = queryField.getText().toString();
        // An empty query stops here, so nothing is saved to history and no search is started.
        if(query != null && !"".equals(query))
        {
            WhereClause wc = new WhereClause();
            wc.add(new Criterion("Term", queryField.getText().toString()));
            // Add the search query to the history if it's not already there
            if(BibleUtils.getDatabase().find("SearchHistory", wc, null).length == 0)
            {
                SearchHistory history = (SearchHistory)BibleUtils.getDatabase().create("SearchHistory");
                history.setTerm(queryField.getText().toString());
                BibleUtils.getDatabase().save(history);
            }
            // Perform the search
            results.clear();
            // Only the exact-phrase and boolean flags reach the adapter, so ALL_WORDS and ANY_WORD
            // both pass false for both.
            results.setSearchOptions(query, searchMode == SearchMode.EXACT_PHRASE, 
                    searchMode == SearchMode.BOOLEAN, caseSensitive.isChecked());
            ((LinearLayout)search.findViewById(R.id.search_phraserow)).setVisibility(View.GONE);
            ((RadioGroup)search.findViewById(R.id.search_filter)).setVisibility(View.GONE);
            ((Spinner)search.findViewById(R.id.search_scope)).setVisibility(View.GONE);
            ((LinearLayout)search.findViewById(R.id.search_scope_list)).setVisibility(View.GONE);
            ((CheckBox)search.findViewById(R.id.search_case_sensitive)).setVisibility(View.GONE);
            ((LinearLayout)search.findViewById(R.id.searchagain_control)).setVisibility(View.VISIBLE);
            ((ListView)search.findViewById(R.id.search_result)).setVisibility(View.VISIBLE);
            // cacheKey must be set before the search starts, because SearchResultHandler and
            // ResultFilterThread read it to save list state and locate matches.
            search.cacheKey = query;
            ListStateRegistry.getInstance().putEntry("Commentary", search.cacheKey,
                    caseSensitive.isChecked(), 
                    mode.getCheckedRadioButtonId() == R.id.search_boolean,
                    mode.getCheckedRadioButtonId() == R.id.search_exactphrase);
            // A new handler is created for each search, so its finished flag starts false each
            // time.
            Handler searchHandler = new SearchResultHandler(search, results);
            search.setProgressBarIndeterminateVisibility(true);
            // Progress is shown before the search starts; SearchResultHandler hides it when a
            // message with a null object arrives.
            Search.startSearch(search, query, searchMode, search.book, searchHandler, caseSensitive.isChecked());
        } 
    }

}
