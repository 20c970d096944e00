package com.obtevio.bible_le.book.dictionary;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.TextView;

import com.obtevio.bible_le.Browser;
import com.obtevio.bible_le.book.bible.CrossReference;
import com.obtevio.bible_le.book.bible.DictionaryWordSpan;
import com.obtevio.bible_le.book.bible.SearchResult;
import com.obtevio.bible_le.book.bible.BookPosition;
import com.obtevio.bible_le.util.BibleUtils;

/**
 * Fills the topic list from a loaded entry, sets the title and dictionary header, and scrolls to
 * the matching or saved position. It changes views, so it runs on the UI thread.
 */
final class TopicPopulator implements Runnable {
    /** The search results */
    private final SearchResult[] results;
    /** A search phrase to match */
    private final String searchTerm;
    /** The initial passage reference */
    private final PassageReference initialRef;
    /** Index of the matching entry */
    private int matchIndex;
    /** Parent object */
    private final PassageLoaderThread owner;

    private PassageReference topicRef;
    private Spannable referenceLine;
    private Spannable line;
    private String text;
    private String[] sections;
    private String[] entries;
    private SpannableStringBuilder header;
    private String refText;
    private TopicAdapter topicAdapter;
    private int topicIndex;
    private CrossReference[] topics;

    /**
     * Creates the entry populator
     * 
     * @param owner the object that spawned this runnable
     * @param results the search results
     * @param term the search phrase to match
     * @param ref the initial passage reference
     */
    TopicPopulator(final PassageLoaderThread owner, final SearchResult[] results, final String term,
            final PassageReference ref) {
        this.owner = owner;
        this.results = results;
        this.searchTerm = term;
        this.initialRef = ref;
        this.matchIndex = -1;
    }

    /**
     * Populates the entry list.
     */
    public final void run() {
        // Get the cross references.
        topics = owner.controller.getReader().getCrossReferences(owner.controller.getReference());

        // Index of the next cross reference to attach.
        topicIndex = -1;

        // Get the cross reference adapter and clear the current contents.
        topicAdapter = (TopicAdapter) owner.controller.topicList.getAdapter();
        // The adapter is emptied first, so every run rebuilds the whole list.
        topicAdapter.clear();

        // Get the text of the first verse for the topic.
        line = results[0].getText();
        // results must hold at least one entry. sections[0] carries the title, which is the text
        // after its first space, or all of it if there is no space. The remaining sections hold
        // entries split on "_".
        text = line.toString().trim();
        // Break up the list into individual entries
        sections = text.split("~");

        // Display the topic identifier
        owner.controller.panelTitle.setText(sections[0].substring(sections[0].indexOf(" ") + 1));
        ((Browser) BibleUtils.getContext()).setLastEntryLabel(owner.controller.getReader().getDescription() + " "
                + owner.controller.panelTitle.getText().toString());

        // If there are dictionary references, display them in the header area.
        if (owner.controller.getReader().hasDictRefs()) {
            header = new SpannableStringBuilder();
            BookPosition[] dictRefList = owner.controller.getReader().getDictionaryReferences(
                    owner.controller.getReference());
            if (dictRefList.length > 0) {
                for (BookPosition ref : dictRefList) {
                    // Division 1 gives an "H" prefix and any other division gives "G". For
                    // example, division 1, reference 430 and an empty extension give "[H430]".
                    refText = "["
                            + (((ref.getDivision() == 1) ? "H" : "G") + ref.getReference() + ref.getExtension()).trim()
                            + "]";
                    header.append(refText);
                    // The span covers exactly the bracketed text just appended.
                    header.setSpan(new DictionaryWordSpan(ref, owner.controller.getReader().getPath()),
                            header.length() - refText.length(), header.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // The header is shown only when at least one dictionary reference exists.
                owner.controller.contentView.setText(header, TextView.BufferType.SPANNABLE);
                owner.controller.contentView.setVisibility(View.VISIBLE);
            }
        }

        // Populate the topic list with the entries retrieved.
        for (int i = 1; i < sections.length; i++) {
            entries = sections[i].split("_");

            // Modify the entry and add it to the list.
            for (String entry : entries) {
                // Entries ending in ";" that contain no "&" are added as plain lines with a
                // leading space.
                if (entry.endsWith(";") && entry.indexOf("&") < 0) {
                    topicAdapter.add(new SpannableString(" " + entry.trim()));
                }
                // If it contains a cross reference, then add the reference text and tag
                else if (entry.indexOf("{ See") >= 0) {
                    referenceLine = new SpannableString(" " + entry.trim());

                    if (owner.controller.getReader().hasNotes()) {
                        // If the resource contains cross reference span information then find the
                        // passage reference that corresponds to the text in this line.
                        topicIndex++;
                        // Each "{ See" line takes the next cross reference in order. Once the list
                        // runs out, the remaining lines get no span.
                        if (topicIndex < topics.length) {
                            // Built as "book chapter verse word".
                            topicRef = PassageReference.parse(topics[topicIndex].getBook() + " "
                                    + topics[topicIndex].getChapter() + " " + topics[topicIndex].getVerse() + " "
                                    + topics[topicIndex].getWord());

                            referenceLine.setSpan(new ReferenceSpan(topicRef), 0, referenceLine.length(),
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                    topicAdapter.add(referenceLine);
                } else {
                    // All other entries get a "~" prefix in place of the leading space.
                    topicAdapter.add(new SpannableString("~" + entry.trim()));
                }

                // Determine if the current entry should be scrolled to.
                if (matchIndex == -1 && searchTerm != null) {
                    // The first entry found inside the search term, whole or after its first
                    // space, becomes the scroll target. An empty entry matches any term.
                    if ((searchTerm.toLowerCase().trim().indexOf(entry.toLowerCase().trim()) >= 0)
                            || (searchTerm.trim().substring(searchTerm.trim().indexOf(" ") + 1).toLowerCase().trim()
                                    .indexOf(entry.toLowerCase().trim()) >= 0)) {
                        // The index of the entry just added.
                        matchIndex = topicAdapter.getCount() - 1;
                    }
                }
            }
        }

        // Scroll to the entry in the list so that it appears at the top.
        // If a match wasn't found then scroll to the proper position if it was set.
        if ((matchIndex == -1) && (initialRef.getWord() != 1)) {
            // Without a match, a topic id other than 1 is used directly as the list position.
            matchIndex = initialRef.getWord();
        }

        if (matchIndex >= 0) {
            owner.controller.topicList.setSelectionFromTop(matchIndex, 0);
        } else {
            final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(BibleUtils.getContext());
            // Next comes the saved "SelectedTopic" position, and otherwise the top of the list.
            final int topicPos = prefs.getInt("SelectedTopic", -1);
            if (topicPos >= 0) {
                owner.controller.topicList.setSelectionFromTop(topicPos, 0);
            } else {
                owner.controller.topicList.setSelectionFromTop(0, 0);
            }
        }

        // Remove the saved selected topic.
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(BibleUtils.getContext());
        final SharedPreferences.Editor editor = prefs.edit();

        // The saved position is removed after every run, so it is used at most once.
        editor.remove("SelectedTopic");

        editor.commit();

        // Increment the number of page loads for this session.
        if (!owner.controller.suppressNextLoad) {
            // Loads flagged by suppressNextLoad are not counted.
            owner.controller.sessionCount++;
        }
    }
}
