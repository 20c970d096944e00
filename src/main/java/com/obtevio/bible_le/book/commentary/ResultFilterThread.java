/*
 * Background pass that replaces placeholder results with a snippet of the matching commentary
 * text. It skips to the first item still showing the result-limit placeholder. For that item and
 * each later one it loads the passage and finds the word-th occurrence of the query, using the
 * exact-phrase or any-word mode and the case-sensitivity box. It then cuts out the section around
 * that occurrence between '~' and '_' markers. The pass stops early once the search's searching
 * flag is set, and always ends by posting a HideProgressRunnable to the handler.
 */
package com.obtevio.bible_le.book.commentary;

import android.util.Log;
import android.widget.CheckBox;
import android.widget.RadioGroup;

import com.obtevio.bible_le.R;
import com.obtevio.bible_le.book.bible.SearchResult;
import com.obtevio.bible_le.util.BibleUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class ResultFilterThread extends Thread {
    
    private final CommentaryResultAdapter results;

    final Search search;
    
    private SearchResult[] passages;
    
    ResultFilterThread(Search search, String label, CommentaryResultAdapter results)
    {
        super(label);
        this.search = search;
        this.results = results;
    }

    @Override
    public final void run() 
    {
        int s_index = -1;
        RadioGroup mode = (RadioGroup)search.findViewById(R.id.search_filter);
        CheckBox caseSensitive = (CheckBox)search.findViewById(R.id.search_case_sensitive);     
        // count is read once for the skip loop, but the main loop rereads getCount because items
        // can be removed from the adapter during the pass.
        int count = results.getCount();
        
        int i;
        // Skip ahead to the first item that still shows the placeholder text
        for(i = 0; i < count; i++) {
            ResultItem rf = (ResultItem)results.getItem(i);        
            // An item whose text still contains the result-limit string has not been filled yet,
            // so processing starts there.
            if(rf.getText().toString().indexOf(search.getResources().getString(R.string.result_limit)) >= 0)
                break;
            // When searching is set, this loop stops, and the main loop below exits before
            // touching any item.
            if(search.searching)
                break;
        }
        while(i < results.getCount()) { 
            if(search.searching)
                break;
            ResultItem r = (ResultItem)results.getItem(i);
            if(r == null) 
            {
                i++;
                continue;
            }     
            // For formats 4, 5 and 6 the reference is cut at its last space and " 1" is appended
            // before lookup, e.g. "1 3 16 5" becomes "1 3 16 1".
            if(search.book.getFormat() == 4 ||
               search.book.getFormat() == 5 ||
               search.book.getFormat() == 6)
            {
                String ref = r.getReference().toString().substring(0, r.getReference().toString().lastIndexOf(" ")) + " 1";
                VerseReference vr = VerseReference.parse2(ref);
                passages = search.book.getPassage(vr, vr);
            }
            else
            {
                passages = search.book.getPassage(r.getReference(), r.getReference());
            }
            for(SearchResult s1 : passages)
            {
                String ss = s1.getText().toString();
                if(mode.getCheckedRadioButtonId() == R.id.search_exactphrase)
                {
                    s_index = -1;
                    // The search is repeated getWord() times, each time starting just past the
                    // last hit, so the word field picks the occurrence. E.g. with word 2, the
                    // first pass finds the first hit and the second pass lands on the second.
                    for(int j = 1; j <= r.getReference().getWord(); j++)
                    {
                        s_index = caseSensitive.isChecked() ? ss.indexOf(search.cacheKey, s_index + 1) : ss.toLowerCase().indexOf(search.cacheKey.toLowerCase(), s_index + 1);
                    }
                }
                else
                {
                    s_index = -1;
                    // Terms are joined into a regex alternation, e.g. "grace faith" gives
                    // "grace|faith"; special characters in each term are matched literally, and
                    // the "*" that ends a prefix search is dropped.
                    String[] terms = search.cacheKey.split(" ");
                    String fullPhrase = "";
                    for(String term : terms)
                    {
                        fullPhrase += BibleUtils.literalWord(term);
                        fullPhrase += "|";
                    }
                    fullPhrase = fullPhrase.substring(0, fullPhrase.length() - 1);
                    if(!caseSensitive.isChecked())
                    {
                        fullPhrase = fullPhrase.toLowerCase();
                    }
                    
                    Matcher m = Pattern.compile(fullPhrase).matcher(caseSensitive.isChecked() ? ss : ss.toLowerCase());
                    // Each find moves to the next match. The loop ends after the word-th match,
                    // when no match remains, or when the matcher hits the end of input, so s_index
                    // holds the start of the last match taken.
                    for(int j = 1; m.find() && !m.hitEnd() && j <= r.getReference().getWord(); j++)
                    {
                        s_index = m.start();
                    }
                }
                if(s_index >= 0)
                {
                    int s_index2 = 0;
                    int s_index3 = -1;
                    // A match before the first '~' is shown as the text from index 4 up to that
                    // '~'. If ss has no '~', indexOf gives -1, this test fails and the else branch
                    // runs.
                    if(s_index < ss.indexOf("~"))
                    {
                        r.setText(ss.substring(4, ss.indexOf("~")));
                    }
                    else 
                    {
                        // The snippet ends at the first '_' at or after the match, else at the
                        // next '~', else at the end of the string.
                        int s_index4 = ss.indexOf("_", s_index);
                        s_index4 = s_index4 < 0 ? ss.indexOf("~", s_index) : s_index4;
                        s_index4 = s_index4 < 0 ? ss.length() : s_index4;
                        // Find the start of the last "~" section before the match
                        while(s_index2 < s_index && s_index2 >= 0) 
                        {
                            // Each pass finds the next '~', and s_index3 keeps the position just
                            // after the last '~' before the match. E.g. with '~' at 10 and 40 and
                            // a match at 50, s_index3 becomes 11, then 41, and the loop ends when
                            // indexOf returns -1.
                            s_index2 = ss.indexOf("~", s_index2 > 0 ? s_index2 + 1 : 0);
                            if(s_index2 > 0 && s_index2 < s_index)
                            {
                                s_index3 = s_index2 + 1;
                            }
                        }
                        if(s_index3 == -1)
                        {
                            s_index3 = 0;
                        }
                        // A start at or before index 4 means no '~' section opened before the
                        // match, so the text is shown from there with no heading added.
                        if(s_index3 <= 4)
                        {
                            Log.e("Search(Commentary)", "This is probably an error " + ss);
                            r.setText(ss.substring(s_index3, s_index4));
                        } 
                        else
                        {
                            if(search.book.getFormat() == 4 ||
                               search.book.getFormat() == 5 ||
                               search.book.getFormat() == 6)
                            {
                                // Entries containing "{ See " plus the query are removed on the UI
                                // thread. Once that has run, i is stepped back so the increment
                                // below keeps it at this index.
                                if(ss.toLowerCase().indexOf(("{ See " + search.cacheKey).toLowerCase()) >= 0)
                                {
                                    // runAndWait blocks this thread until the removal has run, so
                                    // the following getCount and getItem calls see the shortened
                                    // list.
                                    BibleUtils.runAndWait(search.handler, new RemoveCommentFromAdapterRunnable(this, results, r));
                                    i--;
                                    
                                } 
                                else
                                {
                                    r.setText(ss.substring(4, ss.indexOf("~")) + " " 
                                            + ss.substring(s_index3, s_index4));
                                }
                            } 
                            else
                            {
                                // The heading text, from index 4 to the first '~', is put before
                                // the section snippet, with a space between them.
                                r.setText(ss.substring(4, ss.indexOf("~")) + " " 
                                        + ss.substring(s_index3, s_index4));
                            }
                            
                        }
                    }
                }
                else 
                {
                    // No occurrence was found, so the item keeps its current text and only the
                    // phrase and passage are logged.
                    Log.e("Search(Commentary)", "Phrase is " + search.cacheKey + ", Passage is " + ss);
                }
            }

            i++;
        }        
        // This is posted after the loop also when the pass stopped early because searching was
        // set.
        search.handler.post(new HideProgressRunnable(this));
    }

}
