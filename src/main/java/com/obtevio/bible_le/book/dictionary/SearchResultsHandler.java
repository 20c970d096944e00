/*
 * Main-thread Handler that drives a dictionary search according to the type of each message's obj.
 * A BibleReference array is filtered by the scope spinner into loading entries; then a
 * ResultTextLoaderThread fills in their text while a ListRefreshThread keeps asking for redraws. A
 * ListView obj is redrawn, a String obj becomes a message entry, and a null obj ends the search.
 * The finished flag is the state shared with the threads: it is set by the null message and stops
 * ListRefreshThread's loop.
 */
package com.obtevio.bible_le.book.dictionary;

import android.os.Message;
import android.util.Log;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.obtevio.bible_le.R;
import com.obtevio.bible_le.book.bible.BibleReference;
import com.obtevio.bible_le.util.ListStateRegistry;

final class SearchResultsHandler extends android.os.Handler {
    final Search searchActivity;
    /**
     * Adapter shared with ResultTextLoaderThread, which reads its entries and sets their text.
     */
    final SearchResultAdapter results;
    /**
     * Set on the main thread when a null-obj message arrives; ListRefreshThread polls it to know
     * when to stop.
     */
    boolean finished = false;

    protected SearchResultsHandler(Search searchActivity, SearchResultAdapter results) {
        super();
        this.searchActivity = searchActivity;
        this.results = results;
    }

    @Override
    public final void handleMessage(Message msg)
    {
        if (msg.obj instanceof BibleReference[])
        {
            DictionaryEntry de;
            //Filter out references if a search filter is defined
            Spinner filterBook;
            filterBook = (Spinner) searchActivity.findViewById(R.id.search_scope);
            int filter = filterBook.getSelectedItemPosition();
            // Two divisions are assumed when the count cannot be read.
            int divs = 2;
            try {
                divs = searchActivity.book.getTestamentCount();
            } catch (Exception e) {
                Log.e(Search.class.getName(), "Unable to get division count to filter search results.", e);
            }
            // bc[i-1] is the running total of the book counts of divisions 1 to i. For example,
            // counts 39 and 27 give bc = {39, 66}.
            int i = 1;
            int[] bc = new int[divs];
            int tempBc;
            // If a count call throws, the remaining totals stay 0.
            try {
                while(i<=divs) {
                    tempBc = searchActivity.book.getBookCount(i);
                    tempBc += i>1?bc[i-2]:0;
                    bc[i-1] = tempBc;
                    i++;
                }
            } catch (Exception e) {
                Log.e(Search.class.getName(), "Unable to get book counts to filter search results.", e);
            }
            for(BibleReference item: (BibleReference[]) msg.obj) {
                // Every reference becomes an entry that shows the loading string until
                // ResultTextLoaderThread sets its text.
                de = new DictionaryEntry(PassageReference.parse(item.toString()), searchActivity.getResources().getString(R.string.loading));
                // Position 0 keeps every reference, and positions 1 to divs keep references whose
                // getBook() equals the position. Any other position p keeps references whose
                // getChapter() equals p minus divs, further minus bc[getBook()-2] when getBook()
                // is above 1. For example, with divs 2, bc {39, 66} and p 45, book 1 needs chapter
                // 43 and book 2 needs chapter 4.
                if(filter==0 || (filter<=divs && de.getReference().getBook()==filter) || de.getReference().getChapter() == filter - ((de.getReference().getBook()==1?divs:bc[de.getReference().getBook()-2]+divs))) {
                    results.add(de);
                }
            }
            
            // With nothing kept, a placeholder entry with reference '0 0 0 0' is shown. Otherwise
            // the hit count is shown, so 1 gives '1 topic found' and 3 gives '3 topics found'.
            if (results.getCount()==0) {
                SearchResultsHandler.this.results.add(new DictionaryEntry(PassageReference.parse("0 0 0 0"), " No results found"));
                // The following empty message arrives with a null obj, so the null branch sets
                // finished.
                searchActivity.cancelSearch();
                //Kick handler to break out of loop
                sendMessage(new Message());
            } else {
                ((TextView)searchActivity.findViewById(R.id.search_hitcount)).setText(results.getCount() + " topic" + (results.getCount()>1?"s ":" ") + "found");
                String phrase = ((AutoCompleteTextView) searchActivity.findViewById(R.id.phrase)).getText().toString();
                RadioGroup filters = (RadioGroup) searchActivity.findViewById(R.id.search_filter);
                CheckBox exact = (CheckBox) searchActivity.findViewById(R.id.search_case_sensitive);
                // The query and the case, all-words and exact-phrase settings are recorded under
                // the key Dictionary.
                ListStateRegistry.getInstance().putEntry("Dictionary", searchActivity.query, exact.isChecked(), filters.getCheckedRadioButtonId()==R.id.search_allwords, filters.getCheckedRadioButtonId()==R.id.search_exactphrase);
                // The loader fills in entry texts while the refresher sends the ListView back here
                // about once a second, so texts appear as they arrive. The loader's final null-obj
                // message stops the refresher.
                ResultTextLoaderThread loaderThread = new ResultTextLoaderThread(this, "PassageCacheLoader", filters, exact, phrase);
                loaderThread.start();
                ListRefreshThread listRefresher = new ListRefreshThread(this, "PassageCacheLoader");
                listRefresher.start();
            }
        } else if (msg.obj instanceof ListView) {
            ((ListView) msg.obj).invalidateViews();                
        } else if (msg.obj instanceof String) {
            // A String obj, such as the one SearchCallbackImpl.onError sends, is shown as an entry
            // with the placeholder reference.
            DictionaryEntry de = new DictionaryEntry(PassageReference.parse("0 0 0 0"), (String) msg.obj);
            results.add(de);
        } else if (msg.obj == null){
            // A null obj ends the search: the progress indicator is hidden, and finished stops
            // ListRefreshThread.
            searchActivity.setProgressBarIndeterminateVisibility(false);
            finished = true;
        }

    }
}
