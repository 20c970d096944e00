/*
 * Activity that searches the text of the current book. onCreate fills the phrase box's suggestions
 * from SearchHistory records, newest id first, and builds the scope spinner from the reader's
 * testaments and books. It takes the result adapter kept in ListStateRegistry under "Commentary",
 * or creates one, and registers it again. When that adapter already holds results, the entry
 * controls are hidden, the count is shown and two background threads are started for the passage
 * cache. startSearch starts a SearchThread for a term; stopSearch cancels the reader and also runs
 * on destroy.
 */
package com.obtevio.bible_le.book.commentary;

import android.app.Activity;
import android.graphics.Color;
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
    /**
     * Set from the registry's entry text only when cached results are restored.
     */
    String cacheKey;
    /**
     * The reader currently searched; startSearch replaces it so that stopSearch cancels the right
     * one.
     */
    BibleTextSource book = null;
    /**
     * Volatile so a write on one thread is seen by the others. stopSearch sets it to true and
     * resetSearch clears it.
     */
    volatile boolean searching = false;
    /**
     * Created with the activity, so it is bound to the looper of the thread that constructs the
     * activity.
     */
    Handler handler = new Handler();
    boolean loaded = false;

    final void stopSearch() {
        searching = true;
        if (book != null) {
            book.cancel();
        }
    }

    static void resetSearch(Search search) {
        search.searching = false;
    }

    // Clears the result count and starts a thread that looks up the term in the book
    static void startSearch(Search search, String term, SearchMode scope, BibleTextSource book, Handler handler,
            boolean flag) {
        // The reader is stored before the thread starts, so a stopSearch called while that thread
        // runs cancels this reader. Any exception here is only logged.
        try {
            search.book = book;
            ((TextView) search.findViewById(R.id.search_hitcount)).setText("");
            new SearchThread(search, "SearchResultsThread-" + term, book, term, scope, flag, handler).start();
        } catch (Exception err) {
            Log.e(Search.class.getName(), "Unable to lookup occurrences of " + term + " in " + book.getDescription(), err);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        setContentView(R.layout.search);

        // Set up auto-complete for the entry box
        AutoCompleteTextView autoCompleteTextView = ((AutoCompleteTextView) findViewById(R.id.phrase));
        // History terms are added in descending _ID order, so the newest appear first; a threshold
        // of 1 offers them from the first typed character.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line);
        OrderClause order = new OrderClause();
        order.add(new OrderBy("_ID", SortDirection.DESCENDING));
        Record[] records = BibleUtils.getDatabase().query("SearchHistory", null, order);
        for (Record record : records) {
            adapter.add(((SearchHistory) record).getTerm());
        }
        autoCompleteTextView.setAdapter(adapter);
        autoCompleteTextView.setThreshold(1);

        // Get the reader of the current book
        book = BookManager.getInstance().getCurrentBook().getReader();

        // Configure the activity for searching
        ((LinearLayout) findViewById(R.id.search_strongsrow)).setVisibility(View.GONE);
        setTitle(getResources().getString(R.string.search) + (book != null ? " " + book.getDescription() : ""));
        Spinner spinner = (Spinner) findViewById(R.id.search_scope);
        ArrayAdapter<String> scopeAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
        scopeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(scopeAdapter);
        scopeAdapter.add(getResources().getString(R.string.entire_bible));
        int i;
        int i2;
        // The outer try catches anything thrown by the first testament count, such as a missing
        // reader. In that case only the entire-bible item remains.
        try {
            // Add divisions
            if (book.getTestamentCount() > 1) {
                try {
                    for (i = 1; i <= book.getTestamentCount(); i++) {
                        scopeAdapter.add(book.getTestamentName(i));
                    }
                } catch (Exception err) {
                    Log.e(Search.class.getName(), "Not able to get divisions for search scope.", err);
                }

                // Add books
                try {
                    for (i = 1; i <= book.getTestamentCount(); i++) {
                        for (i2 = 1; i2 <= book.getBookCount(i); i2++) {
                            scopeAdapter.add(book.getBookName(i, i2));
                        }
                    }
                } catch (Exception err) {
                    Log.e(Search.class.getName(), "Not able to get books for search scope.", err);
                }
            }
        } catch (Exception err) {
            Log.e(Search.class.getName(), "Not able to get books for search scope.", err);
        }

        // Restore the list of results kept in the registry, if there is one
        final ListView resultList = ((ListView) findViewById(R.id.search_result));
        resultList.setCacheColorHint(Color.TRANSPARENT);
        final ListStateRegistry registry = ListStateRegistry.getInstance();
        ArrayAdapter cachedItems = registry.takeAdapter("Commentary");
        CommentaryResultAdapter adapter2;
        if (cachedItems != null) {
            // Whatever is stored under "Commentary" is assumed to be a CommentaryResultAdapter.
            adapter2 = (CommentaryResultAdapter) cachedItems;
        } else {
            adapter2 = new CommentaryResultAdapter(this);
        }
        // Whether it was reused or new, the adapter in use is registered again so the next
        // creation can take it back.
        registry.putAdapter("Commentary", adapter2);
        resultList.setAdapter(adapter2);
        resultList.setOnItemClickListener(new ResultItemClickListener(this));

        // Link buttons to their listeners
        ((RadioGroup) findViewById(R.id.search_filter)).check(R.id.search_anyword);
        ((Button) findViewById(R.id.searchok)).setOnClickListener(new SearchClickListener(this, autoCompleteTextView, adapter2));
        ((Button) findViewById(R.id.searchagain)).setOnClickListener(new HistoryClickListener(this, adapter, order));
        ((Button) findViewById(R.id.searchres_cancel)).setOnClickListener(new CancelClickListener(this));

        // Display the previous result adapter, if applicable
        if ((cachedItems != null) && (cachedItems.getCount() > 0)) {
            // This branch runs only when the reused adapter holds at least one result; an empty
            // cached adapter leaves the entry controls visible.
            this.cacheKey = registry.getEntryText("Commentary");
            ((LinearLayout) findViewById(R.id.search_phraserow)).setVisibility(View.GONE);
            ((RadioGroup) findViewById(R.id.search_filter)).setVisibility(View.GONE);
            ((CheckBox) findViewById(R.id.search_case_sensitive)).setVisibility(View.GONE);
            ((LinearLayout) findViewById(R.id.search_scope_list)).setVisibility(View.GONE);
            ((Spinner) findViewById(R.id.search_scope)).setVisibility(View.GONE);
            ((LinearLayout) findViewById(R.id.searchagain_control)).setVisibility(View.VISIBLE);
            ((ListView) findViewById(R.id.search_result)).setVisibility(View.VISIBLE);
            this.loaded = false;
            TextView resultWords = ((TextView) findViewById(R.id.search_hitcount));
            i = adapter2.getCount();
            // A count of 0 or 1 takes the singular word: 1 gives "1 result" and 0 gives "0
            // result".
            if (i > 1) {
                resultWords.setText(i + " " + getResources().getString(R.string.results));
            } else {
                resultWords.setText(i + " " + getResources().getString(R.string.result));
                        }
            setProgressBarIndeterminateVisibility(true);

            // Start loading the passage cache for the results
            new ResultFilterThread(this, "PassageCacheLoader", adapter2).start();

            // Both threads carry the name "PassageCacheLoader". The indeterminate progress shown
            // above is not cleared anywhere in this method.
            new ProgressPollThread(this, "PassageCacheLoader").start();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any running search on the reader when the activity is destroyed.
        stopSearch();
    }
}
