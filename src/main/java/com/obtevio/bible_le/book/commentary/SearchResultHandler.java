/*
 * Receives search messages and updates the result list. A BibleReference[] batch is filtered by
 * the scope spinner and added as placeholder items. Then the hit count is shown, the list state is
 * saved, and an OccurrenceThread and a ListRefresher are started. A ListView message is
 * invalidated, a String becomes a row with reference "0 0 0 0", and a null object hides progress
 * and marks the handler finished. If no results remain, a "No results found" row is added and the
 * handler sends itself that final null message.
 */
package com.obtevio.bible_le.book.commentary;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.obtevio.bible_le.R;
import com.obtevio.bible_le.book.bible.BibleReference;
import com.obtevio.bible_le.util.ListStateRegistry;

/**
 * Handles partial results as they come in from a search.
 */
final class SearchResultHandler extends Handler {
    
    /**
     * The search activity this handler is associated to.
     */
    final Search search;
    
    /**
     * The results list for the activity.
     */
    final CommentaryResultAdapter results;
    
    /**
     * True once the handler has received the final (empty) message, false otherwise.
     */
    boolean finished = false;
    
    /**
     * Creates a new handler with the requested search activity and results list.
     * 
     * @param search The activity this handler is associated with
     * @param results The list that will store the results
     */
    protected SearchResultHandler(Search search, CommentaryResultAdapter results)
    {
        this.search = search;
        this.results = results;
    }
    
    @Override
    public final void handleMessage(Message msg)
    {
        if(msg.obj instanceof BibleReference[])
        {
            // Position 0 keeps every result, and a position up to tc keeps results whose getBook
            // equals it. Otherwise getChapter must equal the position minus tc, minus also
            // twc[getBook - 2] when getBook is above 1. E.g. with tc 2, position 5 and getBook 1,
            // chapter 3 is kept.
            int division = ((Spinner)search.findViewById(R.id.search_scope)).getSelectedItemPosition();
            int tc;
            try {
                tc = search.book.getTestamentCount();
            } catch(Exception e) {
                Log.e(Search.class.getName(), "Unable to get division count to filter search results.", e);
                // If the count can't be read, 2 is assumed so that twc can still be sized and
                // filtering goes on.
                tc = 2;
            }
            int[] twc = new int[tc];
            for(int j = 1; j <= tc; j++) {
                try {
                    // For j above 1, twc[j-1] adds getBookCount(j - 1) to getBookCount(j). E.g.
                    // counts 10 and 5 give twc {10, 15}. After a failure the loop stops and later
                    // entries stay 0.
                    twc[j - 1] = search.book.getBookCount(j) + (j > 1 ? search.book.getBookCount(j - 1) : 0);
                } catch(Exception e) {
                    Log.e(Search.class.getName(), "Unable to get book counts to filter search results.", e);
                    break;
                }
            }
            for(BibleReference b : (BibleReference[])msg.obj)
            {
                ResultItem result = new ResultItem(VerseReference.parse2(b.toString()), 
                        search.getResources().getString(R.string.result_limit));
                try {
                    if(division == 0
                            || (division <= tc && result.getReference().getBook() == division)
                            || result.getReference().getChapter() == division 
                                    - (result.getReference().getBook() == 1 ? tc : 
                                        (twc[result.getReference().getBook() - 2] + tc)))
                    {
                        results.add(result);
                    }
                } catch(Exception e) {
                    // Any exception while testing an item, such as an index outside twc, drops
                    // that item without a log entry.
                    ;
                }
            }
            // If we get back 0 results, finished
            if(results.getCount() == 0)
            {
                // The row has book 0, so clicking it does nothing. The empty Message carries a
                // null object, which reaches the last branch below to hide progress and set
                // finished.
                results.add(new ResultItem(VerseReference.parse2("0 0 0 0"), " No results found"));
                search.stopSearch();
                Message m = new Message();
                this.sendMessage(m);
                return;
            }
            else
            {
                ((TextView)search.findViewById(R.id.search_hitcount)).setText(results.getCount()
                        + " comment" + (results.getCount() > 1 ? "s " : " ")
                        + "found");
            }
            RadioGroup mode = (RadioGroup)search.findViewById(R.id.search_filter);
            CheckBox caseSensitive = (CheckBox)search.findViewById(R.id.search_case_sensitive);
            // List state is saved again after each batch, with the current filter and case
            // settings.
            ListStateRegistry.getInstance().putEntry("Commentary", search.cacheKey,
                    caseSensitive.isChecked(), 
                    mode.getCheckedRadioButtonId() == R.id.search_boolean,
                    mode.getCheckedRadioButtonId() == R.id.search_exactphrase);            
            // Load the passages for each result item.
            (new OccurrenceThread(this, "PassageCacheLoader", mode, caseSensitive)).start();
            // Update the list view
            (new ListRefresher(this, "PassageCacheLoader")).start();
        }
        else if(msg.obj instanceof ListView)
        {
            ((ListView)msg.obj).invalidateViews();
        }
        else if(msg.obj instanceof String)
        {
            // Status strings are added as rows with reference "0 0 0 0", which
            // ResultItemClickListener ignores.
            results.add(new ResultItem(VerseReference.parse2("0 0 0 0"), (String)msg.obj));
        }
        else if(msg.obj == null)
        {
           search.setProgressBarIndeterminateVisibility(false);
           finished = true;
        }
    }

}
