/*
 * Returns the search screen to its form state. It reloads every SearchHistory term into the
 * history adapter in the order set by the given OrderClause. It then shows the phrase row, mode
 * radio group, scope list, case checkbox and scope spinner, hides the search-again bar and the
 * result list, and turns off the spinner, undoing the visibility changes that SearchClickListener
 * makes when a search starts.
 */
package com.obtevio.bible_le.book.dictionary;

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
 * Reloads the search history and shows the search form again.
 */
final class ShowHistoryListener implements View.OnClickListener {
    private final OrderClause filter;
    
    private final ArrayAdapter historyAdapter;
    private Search search;
    
    ShowHistoryListener(Search search, ArrayAdapter historyAdapter, OrderClause filter) {
        this.search = search;
        this.historyAdapter = historyAdapter;
        this.filter = filter;
    }
    
    /**
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    public final void onClick(View view) {
        // The adapter is cleared first because every stored term is added again on each click, and
        // terms would otherwise appear twice.
        this.historyAdapter.clear();
        // The filter is used only as the order clause; no where clause is given, so no records are
        // selected out.
        for (Record record : BibleUtils.getDatabase().find("SearchHistory", null, filter)) {
            this.historyAdapter.add(((SearchHistory)record).getTerm());
        }
        
        ((LinearLayout)this.search.findViewById(R.id.search_phraserow)).setVisibility(View.VISIBLE);
        ((RadioGroup)this.search.findViewById(R.id.search_filter)).setVisibility(View.VISIBLE);
        ((LinearLayout)this.search.findViewById(R.id.search_scope_list)).setVisibility(View.VISIBLE);
        ((CheckBox)this.search.findViewById(R.id.search_case_sensitive)).setVisibility(View.VISIBLE);
        ((Spinner)this.search.findViewById(R.id.search_scope)).setVisibility(View.VISIBLE);
        ((LinearLayout)this.search.findViewById(R.id.searchagain_control)).setVisibility(View.GONE);
        ((ListView)this.search.findViewById(R.id.search_result)).setVisibility(View.GONE);
        this.search.setProgressBarIndeterminateVisibility(false);
    }
}
