/*
 * Switches the search screen from the result list back to the query form. On click it refills the
 * adapter with the term of each SearchHistory record, in the order set by the supplied clause. It
 * then shows the phrase row, filter, scope and case-sensitivity controls, hides the search-again
 * control and the result list, and turns off the progress indicator.
 */
package com.obtevio.bible_le.book.commentary;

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
 * Handles clicks on the history search button.
 */
final class HistoryClickListener implements View.OnClickListener {
    
    private Search search;
    private final ArrayAdapter adapter;
    private final OrderClause historyFilter;
    
    HistoryClickListener(Search search, ArrayAdapter adapter, OrderClause historyFilter)
    {
        this.search = search;
        this.adapter = adapter;
        this.historyFilter = historyFilter;
    }

    @Override
    public final void onClick(View v) 
    {
        // Clearing first stops terms from an earlier click from appearing twice, since each click
        // adds the whole history query result again.
        adapter.clear();
        for(Record r : BibleUtils.getDatabase().find("SearchHistory", null, historyFilter))
        {
            // Each record is cast to SearchHistory, so the "SearchHistory" lookup must return only
            // that entity type.
            adapter.add(((SearchHistory)r).getTerm());
        }
        ((LinearLayout)search.findViewById(R.id.search_phraserow)).setVisibility(View.VISIBLE);
        ((RadioGroup)search.findViewById(R.id.search_filter)).setVisibility(View.VISIBLE);
        ((LinearLayout)search.findViewById(R.id.search_scope_list)).setVisibility(View.VISIBLE);
        ((CheckBox)search.findViewById(R.id.search_case_sensitive)).setVisibility(View.VISIBLE);
        ((Spinner)search.findViewById(R.id.search_scope)).setVisibility(View.VISIBLE);
        ((LinearLayout)search.findViewById(R.id.searchagain_control)).setVisibility(View.GONE);
        ((ListView)search.findViewById(R.id.search_result)).setVisibility(View.GONE);

        search.setProgressBarIndeterminateVisibility(false);
    }

}
