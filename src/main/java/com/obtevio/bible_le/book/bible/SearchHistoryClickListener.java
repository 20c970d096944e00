package com.obtevio.bible_le.book.bible;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.obtevio.bible_le.R;
import com.obtevio.bible_le.entity.SearchHistory;
import com.obtevio.bible_le.util.BibleUtils;
import com.obtevio.query.OrderClause;
import com.obtevio.query.Record;

/**
 * Returns the search screen from results to the entry form. It cancels any running search and
 * reloads the history adapter with the stored SearchHistory terms in the order given by the
 * OrderClause. It shows the scope, filter, phrase, Strong's and case controls, hides the
 * search-again bar and the result list, and stops the progress indicator.
 */
final class SearchHistoryClickListener implements View.OnClickListener {
    private final OrderClause filter;
    private final ArrayAdapter historyAdapter;
    
    private Search search;

    SearchHistoryClickListener(final Search s, final ArrayAdapter ha, final OrderClause f) {
        search = s;
        historyAdapter = ha;
        filter = f;
    }

    @Override
    public final void onClick(final View v) {
        search.cancelSearch();
        // The adapter is cleared first so reopening the form does not repeat terms.
        historyAdapter.clear();
        for (final Record r : BibleUtils.getDatabase().find("SearchHistory",
                null, filter)) {
            historyAdapter.add(((SearchHistory) r).getTerm());
        }
        ((LinearLayout) search.findViewById(R.id.search_scope_list)).setVisibility(View.VISIBLE);
        ((RadioGroup) search.findViewById(R.id.search_filter)).setVisibility(View.VISIBLE);
        ((Spinner) search.findViewById(R.id.search_scope)).setVisibility(View.VISIBLE);
        ((LinearLayout) search.findViewById(R.id.search_phraserow)).setVisibility(View.VISIBLE);
        ((LinearLayout) search.findViewById(R.id.search_strongsrow)).setVisibility(View.VISIBLE);
        ((CheckBox) search.findViewById(R.id.search_case_sensitive)).setVisibility(View.VISIBLE);
        ((LinearLayout) search.findViewById(R.id.searchagain_control)).setVisibility(View.GONE);
        ((ListView) search.findViewById(R.id.search_result)).setVisibility(View.GONE);
        // Turns off the progress spinner that the search button turns on when a search starts.
        search.setProgressBarIndeterminateVisibility(false);
    }
}
