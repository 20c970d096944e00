/*
 * Runs after a dictionary search to fill in each result's preview text. It skips rows up to the
 * first one containing the from-abbreviation string, then fetches each remaining entry's passage
 * and finds the word-th match of the query in it. It sets the entry text to the heading before the
 * first '~' plus the phrase around that match. For book formats 4 to 6 it also removes "{ See
 * query" cross-reference topics on the UI thread, and once the loops end it posts
 * FinishSearchRunnable.
 */
package com.obtevio.bible_le.book.dictionary;

import android.util.Log;
import android.widget.CheckBox;
import android.widget.RadioGroup;

import com.obtevio.bible_le.R;
import com.obtevio.bible_le.book.bible.SearchResult;
import com.obtevio.bible_le.util.BibleUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Fills in the preview text of the dictionary search results and removes cross-reference topics.
 */
final class SearchThread extends Thread {
    final Search search;
    private final SearchResultAdapter resultAdapter;
    private SearchResult from[];
    
    /**
     * @param search the search activity
     * @param string the thread name
     * @param resultAdapter the search results
     */
    SearchThread(Search search, String string, SearchResultAdapter resultAdapter) {
        super(string);
        this.search = search;
        this.resultAdapter = resultAdapter;
    }
    
    /**
     * @see java.lang.Thread#run()
     */
    public final void run() {
        // Reset for each passage by both kinds of search
        int start = -1;
        // The radio group and checkbox are consulted again for every passage, so the current state
        // of these views decides how matching is done.
        RadioGroup mode = (RadioGroup)search.findViewById(R.id.search_filter);
        CheckBox matchCase = (CheckBox)search.findViewById(R.id.search_case_sensitive);
        
        DictionaryEntry entry = null;
        int position = 0;
        
        // Skip the entries before the header
        for (int size = resultAdapter.getCount(); position < size; position++) {
            entry = (DictionaryEntry)resultAdapter.getItem(position);
            // The first entry containing the from-abbreviation text stops the skip, and it is
            // handled by the second loop because position is not advanced past it.
            if (entry.getText().toString().indexOf(this.search.getResources().getString(R.string.from_abbr)) >= 0) {
                break;
            }
            // A new search (searching true) ends the skip early, and the second loop then checks
            // the same flag and exits at once.
            if (this.search.searching) {
                break;
            }
        }                    
        
        // getCount is read again on each pass because entries can be removed while the loop runs.
        for (;position < resultAdapter.getCount(); position++) {
            
            if (this.search.searching) {
                break;
            }
            
            entry = (DictionaryEntry)resultAdapter.getItem(position);
            if (entry != null) {
                // For formats 4, 5 and 6 the text after the reference's last space is replaced by
                // 1 before the passage is fetched, so "3 12 4 7" becomes "3 12 4 1"; the entry's
                // word value is still used below as the match count.
                if ((search.book.getFormat() == 4) || (search.book.getFormat() == 5) || (search.book.getFormat() == 6)) {
                    PassageReference ref = PassageReference.fromString(entry.getReference().toString().substring(0, entry.getReference().toString().lastIndexOf(" ")) + " 1");
                    this.from = search.book.getPassage(ref, ref);
                } else {
                    from = search.book.getPassage(entry.getReference(), entry.getReference());
                }
                for (SearchResult from2 : this.from) {
                    String text = from2.getText().toString();
                    if (mode.getCheckedRadioButtonId() == R.id.search_exactphrase) {
                        start = -1;
                        // The query is searched word times, each search starting one past the
                        // previous hit, so start ends at the word-th occurrence; for example word
                        // 2 in "grace and grace" gives start 10.
                        for (int counter = 1; counter <= entry.getReference().getWord(); counter++) {
                            if (matchCase.isChecked()) {
                                start = text.indexOf(this.search.query, start + 1);
                            } else {
                                start = text.toLowerCase().indexOf(this.search.query.toLowerCase(), start + 1);
                            }
                        }
                    } else {
                        // Other modes join the query words into one alternation, e.g. "grace
                        // faith" becomes "grace|faith". Special characters in each word are matched
                        // literally, and the "*" that ends a prefix search is dropped.
                        start = -1;
                        String[] querySplit = this.search.query.split(" ");
                        StringBuffer pattern = new StringBuffer();
                        for (String part : querySplit) {
                            pattern.append(BibleUtils.literalWord(part)).append("|");
                        }
                        // Drops the trailing '|' that the loop leaves after the last word.
                        pattern = new StringBuffer(pattern.substring(0, pattern.length() - 1));
                        
                        Pattern p;
                        if (matchCase.isChecked()) {
                            p = Pattern.compile(pattern.toString());
                        } else {
                            // Without case matching, both the pattern and the text are lowercased
                            // instead of using a case-insensitive flag.
                            p = Pattern.compile(pattern.toString().toLowerCase());
                        }
                        
                        Matcher m;
                        if (matchCase.isChecked()) {
                            m = p.matcher(text);
                        } else {
                            m = p.matcher(text.toLowerCase());
                        }
                        
                        int counter = 1;
                        // start keeps the position of the last match found while counter is at
                        // most word, so it lands on the word-th match when there are that many; a
                        // find that touched the end of the input stops the loop without being
                        // used.
                        while (m.find() && !m.hitEnd() && (counter <= entry.getReference().getWord())) {
                            counter++;
                            start = m.start();
                        }
                    }
                    
                    // start stays -1 when nothing matched, and in that case the passage is only
                    // logged and the entry text is left as it was.
                    if (start >= 0) {
                        // A match before the first '~' lies in the heading, so the preview is only
                        // the heading, from index 4 up to that '~'.
                        if (start < text.indexOf("~")) {
                            entry.setText(text.substring(4, text.indexOf("~")));
                        } else {
                            // The phrase ends at the next '_' after the match, otherwise at the
                            // next '~', otherwise at the end of the text.
                            int end = text.indexOf("_", start);
                            if (end < 0) {
                                end = text.indexOf("~", start);
                            }
                            if (end < 0) {
                                end = text.length();
                            }
                            
                            int phraseStart = -1;
                            int lastIndex = 0;
                            // Walks the '~' marks from left to right, leaving phraseStart one past
                            // the last '~' before start; for "abcd~x~here" with start 7, the marks
                            // at 4 and 6 give phraseStart 5 and then 7.
                            while ((lastIndex < start) && (lastIndex >= 0)) {
                                if (lastIndex > 0) {
                                    lastIndex++;
                                } else {
                                    lastIndex = 0;
                                }
                                lastIndex = text.indexOf("~", lastIndex);
                                if ((lastIndex > 0) && (lastIndex < start)) {
                                    phraseStart = lastIndex + 1;
                                }
                            }
                            
                            if (phraseStart == -1) {
                                phraseStart = 0;
                            }
                            
                            // When a '~' at index 4 or later comes before the match, the preview
                            // is the heading plus the phrase; otherwise only the phrase from
                            // phraseStart is used.
                            if (phraseStart > 4) {
                                if ((search.book.getFormat() == 4) || (search.book.getFormat() == 5) || (search.book.getFormat() == 6)) {
                                    // For formats 4, 5 and 6 a passage containing "{ See <query>",
                                    // ignoring case, is removed from the results. position is
                                    // stepped back once that removal has run on the UI thread.
                                    if (text.toLowerCase().indexOf(("{ See " + search.query).toLowerCase()) >= 0) {
                                        BibleUtils.runAndWait(search.handler, new RemoveTopicRunnable(this, resultAdapter, entry));
                                        position--;
                                    }  else {
                                        entry.setText(text.substring(4, text.indexOf("~")) + " " + text.substring(phraseStart, end));
                                    }
                                } else {
                                    entry.setText(text.substring(4, text.indexOf("~")) + " " + text.substring(phraseStart, end));
                                }
                            } else {
                                // This is probably an error, but whatever
                                Log.e("Search(Dictionary)", "This is probably an error " + text);
                                entry.setText(text.substring(phraseStart, end));
                            }
                        }
                    } else {
                        Log.e("Search(Dictionary)", "Phrase is " + this.search.query + ", Passage is " + text);
                    }
                }
            }
        }
        // Posted whichever way the loops end, including a break on searching, so the spinner is
        // cleared and finishSearch runs through the search handler.
        search.handler.post(new FinishSearchRunnable(this));
    }
}
