/*
 * Background pass that replaces each search result's loading text with an excerpt from the book,
 * then sends an empty Message to report completion. For each DictionaryEntry in the shared result
 * adapter, it fetches passages in a way that depends on the book format (4, 5 or 6, or any other).
 * It then finds the getWord()-th hit of the phrase or its words and writes the text around that
 * hit with setText. The loop reads the adapter and the activity's searching flag, which the UI
 * thread shares, and stops early once searching is true. The closing null-obj message is what
 * makes SearchResultsHandler set finished, which in turn stops ListRefreshThread.
 */
package com.obtevio.bible_le.book.dictionary;

import android.os.Message;
import android.util.Log;
import android.widget.CheckBox;
import android.widget.RadioGroup;

import com.obtevio.bible_le.R;
import com.obtevio.bible_le.book.bible.SearchResult;
import com.obtevio.bible_le.util.BibleUtils;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class ResultTextLoaderThread extends Thread {
    /**
     * Passages of the entry being processed. They are reassigned for every entry; for formats 5
     * and 6 they are replaced by the combined array.
     */
    private SearchResult[] passages;
    final SearchResultsHandler searchHandler;
    private final RadioGroup filterGroup;
    private final CheckBox exactBox;
    private final String phrase;

    ResultTextLoaderThread(SearchResultsHandler searchHandler, String name, RadioGroup filterGroup, CheckBox exactBox, String phrase) {
        super(name);
        this.searchHandler = searchHandler;
        this.filterGroup = filterGroup;
        this.exactBox = exactBox;
        this.phrase = phrase;
    }

    @Override
    public final void run() {
        int j;
        Matcher m;
        // Offset of the chosen hit in the passage text, where -1 means no hit. Every search branch
        // resets it before use.
        int nextStart = -1;
        String l, firstEnd, chapterText;
        // The bound is re-read on every pass because the format-4 branch below can remove entries
        // during the loop.
        for (int i = 0; i < searchHandler.results.getCount() && !searchHandler.searchActivity.searching; i++)
        {
            DictionaryEntry de = (DictionaryEntry) searchHandler.results.getItem(i);
            // Null items are skipped and keep their text.
            if (de != null)
            {
                if (searchHandler.searchActivity.book.getFormat() == 4)
                {
                    // Replaces the last space-separated token of the reference string with 1, so
                    // that '12 3 4 9' becomes '12 3 4 1'. Only that one passage is loaded.
                    PassageReference pr = PassageReference.parse(de.getReference().toString().substring(0, de.getReference().toString().lastIndexOf(" ")) + " 1");
                    passages = searchHandler.searchActivity.book.getPassage(pr, pr);
                }
                else
                {                    
                    if (searchHandler.searchActivity.book.getFormat() == 5 || searchHandler.searchActivity.book.getFormat() == 6)
                    {
                        // Formats 5 and 6 get passage 1 followed by passages 2 to pc, so index 0
                        // can be treated separately when the text is built below.
                        ArrayList<SearchResult> combined = new ArrayList<SearchResult>();
                        PassageReference pr = PassageReference.parse(de.getReference().toString().substring(0, de.getReference().toString().lastIndexOf(" ")) + " 1");                           
                        passages = searchHandler.searchActivity.book.getPassage(pr, pr);
                        if (passages != null && passages.length > 0) {
                            combined.add(passages[0]);
                        }
                        // pc defaults to 1, so a failing count call leaves only passage 1.
                        int pc = 1;
                        try{
                            pc = searchHandler.searchActivity.book.getVerseCount(de.getReference().getBook(), de.getReference().getChapter(), de.getReference().getVerse());
                        } catch (Exception e) {
                            //Fall back to a single passage
                        }
                        if (pc>1)
                        {
                            // With pc = 4, for example, passages 2 to 4 are fetched in one call
                            // and appended after passage 1.
                            PassageReference pr1 = PassageReference.parse(de.getReference().toString().substring(0,de.getReference().toString().lastIndexOf(" ")) + " 2");
                            PassageReference pr2 = PassageReference.parse(de.getReference().toString().substring(0,de.getReference().toString().lastIndexOf(" ")) + " " + pc);
                            passages = searchHandler.searchActivity.book.getPassage(pr1, pr2);
                            for (SearchResult sr: passages) {
                                combined.add(sr);
                            }
                        }
                        passages = combined.toArray(new SearchResult[0]);
                    }
                    else
                    {
                        // Any other format loads exactly the entry's own reference.
                        passages = searchHandler.searchActivity.book.getPassage(de.getReference(), de.getReference());
                    }
                }

                // Formats other than 5 and 6 take one hit per passage and cut a single excerpt.
                // Formats 5 and 6 go to the else branch, which collects every sentence that
                // contains a hit.
                if (searchHandler.searchActivity.book.getFormat() != 6 && searchHandler.searchActivity.book.getFormat() != 5)
                {
                    for (SearchResult sr: passages) {
                        firstEnd = sr.getText().toString();
                        // With the exact-phrase filter, the phrase is searched getWord() times,
                        // each search starting one past the previous hit, so nextStart ends on the
                        // getWord()-th occurrence. For example, hits at 10 and 40 with getWord() 2
                        // give 40. With getWord() of 0 or less the loop does not run and nextStart
                        // stays -1.
                        if (filterGroup.getCheckedRadioButtonId()==R.id.search_exactphrase) {
                            nextStart = -1;
                            for (j=1; j<=de.getReference().getWord(); j++) {
                                // When the case box is unchecked, both the text and the phrase are
                                // lowercased before searching.
                                if (exactBox.isChecked()) {
                                    nextStart = firstEnd.indexOf(phrase, nextStart + 1);
                                } else {
                                    nextStart = firstEnd.toLowerCase().indexOf(phrase.toLowerCase(), nextStart + 1);
                                }
                            }
                        } else {
                            // Otherwise any single word counts as a hit: the words are quoted and
                            // joined into a regex alternation such as a|b, lowercased unless the
                            // case box is checked.
                            String[] words = phrase.split(" ");
                            String or = "";
                            for(String s:words)
                            {
                                //Match the words literally
                                or += Pattern.quote(exactBox.isChecked() ? s : s.toLowerCase()) + "|";
                            }
                            // Drops the trailing | added after the last word.
                            or = or.substring(0, or.length()-1);
                            Pattern p1 = Pattern.compile(or);
                            m = p1.matcher(exactBox.isChecked()?firstEnd:firstEnd.toLowerCase());
                            nextStart = -1;
                            j=1;
                            // nextStart takes the start of each match in turn until getWord()
                            // matches are counted, so it ends on the getWord()-th match, or on the
                            // last one if there are fewer. A match for which the matcher hit the
                            // end of the input stops the loop without being recorded.
                            while(m.find()) {
                                if (m.hitEnd() || j>de.getReference().getWord()) {
                                    break;
                                } else {
                                    nextStart = m.start();
                                }
                                j++;
                            }
                        }
                        // A negative nextStart means no hit; the entry then keeps its current text
                        // and only a log line is written.
                        if (nextStart>=0) {
                            // A hit before the first '~' takes the text from index 3 up to that
                            // '~'. If the text has no '~', indexOf gives -1 and the else branch is
                            // taken.
                            if (nextStart<firstEnd.indexOf("~")) {
                                de.setText(firstEnd.substring(3, firstEnd.indexOf("~")));
                            } else {
                                // The excerpt ends at the first '_' after the hit, else at the
                                // first '~' after it, else at the end of the text.
                                int end = firstEnd.indexOf("_", nextStart);
                                if (end<0) end = firstEnd.indexOf("~", nextStart);
                                if (end<0) end = firstEnd.length();
                                int firstStart = -1;
                                int start = 0;
                                //Find the last "~" before the match
                                while(start < nextStart && start>=0) {
                                    // Each step finds the next '~'. When it lies above index 0 and
                                    // before the hit, the excerpt start moves to just after it.
                                    // For example, '~' at 6 and 10 with the hit at 15 leaves
                                    // firstStart at 11. The loop ends once no '~' remains (-1) or
                                    // one lies past the hit.
                                    start = firstEnd.indexOf("~", start>0?start+1:0);
                                    if (start > 0 && start < nextStart) {
                                        firstStart = start + 1;
                                    }
                                }
                                // With no earlier '~', the excerpt starts at index 0.
                                if (firstStart==-1) firstStart = 0;                                
                                // Only an excerpt starting beyond index 4 gets a header, taken
                                // from the text before the first '~'.
                                if (firstStart > 4) {
                                    if(searchHandler.searchActivity.book.getFormat() == 4){
                                        // Format 4 takes the header from just after the first
                                        // space. A passage containing '{ See ' plus the query,
                                        // compared case-insensitively, gets no text and goes down
                                        // the removal path instead.
                                        if (firstEnd.toLowerCase().indexOf(("{ See " + searchHandler.searchActivity.query).toLowerCase())<0) {
                                            de.setText(firstEnd.substring(firstEnd.indexOf(" ") + 1, firstEnd.indexOf("~")) 
                                            + " " + firstEnd.substring(firstStart, end));
                                        } else {
                                            // i is stepped back once the removal has run on the
                                            // UI thread.
                                            final Runnable r = new RemoveResultRunnable(this, de);
                                        
                                            BibleUtils.runAndWait(searchHandler.searchActivity.handler, r);
                                            i--;
                                        }
                                    } else {
                                        // Other formats take the header from index 4 instead.
                                        de.setText(firstEnd.substring(4, firstEnd.indexOf("~")) + " " + firstEnd.substring(firstStart, end));
                                    }
                                } else {
                                    // An excerpt starting at index 4 or below, including the
                                    // fallback 0, is used without a header.
                                    Log.e("Search(Dictionary)", "This is probably an error " + firstEnd);
                                    de.setText(firstEnd.substring(firstStart, end));
                                }
                            }
                        } else {
                            Log.e("Search(Dictionary)", "Phrase is " + phrase + ", Passage is " + firstEnd);
                        }
                    }           
                }
                else
                {
                    // l gathers passage 1 without its first three characters, then one
                    // '...sentence...' line per hit in the later passages. These branches search
                    // searchActivity.query rather than the phrase field.
                    l = "";
                    if (passages != null && passages.length > 0)
                    {
                        l += passages[0].getText().toString().substring(3);
                        for (int k=1; k<passages.length; k++)
                        {
                            chapterText = passages[k].getText().toString();
                            nextStart = -1;
                            // A hit's sentence runs from just after the last '.' before it (or
                            // from index 3 if there is none) to the next '.' at or after it (or to
                            // the end). For example, in 'v2 Love is patient. Love is kind.' the
                            // query 'kind' at 28 gives start 19 and end 32, which adds '... Love
                            // is kind...'.
                            if (filterGroup.getCheckedRadioButtonId()==R.id.search_exactphrase)
                            {
                                if (exactBox.isChecked())
                                {
                                    while ((nextStart = chapterText.indexOf(searchHandler.searchActivity.query, nextStart + 1))>=0)
                                    {
                                        int start = chapterText.substring(0, nextStart).lastIndexOf(".") + 1;
                                        if (start==0) start = 3;
                                        int end = chapterText.indexOf(".", nextStart);
                                        if (end<0) end = chapterText.length(); 
                                        // A newline is added only once l already holds non-blank
                                        // text.
                                        if (!"".equals(l.trim())) l += "\n";
                                        l += "..." + chapterText.substring(start, end) + "...";
                                    }
                                }
                                else
                                {
                                    while ((nextStart = chapterText.toLowerCase().indexOf(searchHandler.searchActivity.query.toLowerCase(), nextStart + 1))>=0)
                                    {
                                        int start = chapterText.substring(0, nextStart).lastIndexOf(".") + 1;
                                        if (start==0) start = 3;
                                        int end = chapterText.indexOf(".", nextStart);
                                        if (end<0) end = chapterText.length();
                                        if (!"".equals(l.trim())) l += "\n";
                                        l += "..." + chapterText.substring(start, end) + "...";
                                    }
                                }
                            }
                            else
                            {
                                // Each non-empty word of the query is searched on its own. Each
                                // while loop exits with nextStart at -1, so the next word starts
                                // again from the beginning of the text.
                                for (String s:searchHandler.searchActivity.query.split(" "))
                                {
                                    if ("".equals(s)) continue;
                                    if (exactBox.isChecked())
                                    {
                                        while ((nextStart = chapterText.indexOf(s, nextStart + 1))>=0)
                                        {
                                            int start = chapterText.substring(0, nextStart).lastIndexOf(".") + 1;
                                            if (start==0) start = 3;
                                            int end = chapterText.indexOf(".", nextStart);
                                            if (end<0) end = chapterText.length(); 
                                            if (!"".equals(l.trim())) l += "\n";
                                            l += "..." + chapterText.substring(start, end) + "...";
                                        }
                                    }
                                    else
                                    {
                                        while ((nextStart = chapterText.toLowerCase().indexOf(s.toLowerCase(), nextStart + 1))>=0)
                                        {
                                            int start = chapterText.substring(0, nextStart).lastIndexOf(".") + 1;
                                            if (start==0) start = 3;
                                            int end = chapterText.indexOf(".", nextStart);
                                            if (end<0) end = chapterText.length();
                                            if (!"".equals(l.trim())) l += "\n";
                                            l += "..." + chapterText.substring(start, end) + "...";
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // For formats 5 and 6 the text is always replaced: with only passage 1's text
                    // if nothing matched, or with an empty string if no passages came back.
                    de.setText(l);
                }
            }            
        }
        // An empty Message has a null obj, which SearchResultsHandler treats as the end of the
        // search.
        searchHandler.sendMessage(new Message());
    }
}
