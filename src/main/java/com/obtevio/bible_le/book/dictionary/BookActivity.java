package com.obtevio.bible_le.book.dictionary;

import android.util.Log;
import android.widget.RelativeLayout;

import com.obtevio.bible_le.BookManager;
import com.obtevio.bible_le.R;
import com.obtevio.bible_le.book.BibleTextSource;
import com.obtevio.bible_le.book.bible.SearchResult;
import com.obtevio.bible_le.util.BibleUtils;

/**
 * Thread which retrieves the topics from the dictionary resource and adds them to the display list.
 */
final class BookActivity extends Thread {
    /** The DictionaryEntryAdapter */
    private final DictionaryEntryAdapter adapter;
    /** The slide panel */
    private final RelativeLayout layout;
    /** Parent object */
    private DictionaryPage page;

    /**
     * Creates the TopicPicker.
     * 
     * @param adapter the list adapter to populate
     */
    BookActivity(final DictionaryPage page, final DictionaryEntryAdapter adapter, final RelativeLayout layout) {
        // A thread that reads the topic list of the selected letter and posts each entry to the UI
        // thread through uiHandler2.
        super();
        this.page = page;
        this.adapter = adapter;
        this.layout = layout;
    }

    /**
     * Adds the topics of the selected letter to the TopicItem list after opening the dictionary resource.
     */
    public final void run() {
        int i, j, numberOfTopics;

        // Get the text resource of the current book.
        BibleTextSource resource = BookManager.getInstance().getCurrentBook().getReader();

        // Get the number of topics.
        try {
            // This count picks the chapter that holds the topic list. If it cannot be read, it
            // falls back to 1, so chapter 2 is read after the increment below.
            numberOfTopics = resource.getChapterCount(1, 1);
        }
        catch (final Exception e) {
            Log.e("TopicPicker", "Unable to get chapter count for book", e);
            numberOfTopics = 1;
        }

        // Offset by the distance of the selected letter from 'Z'.
        if (resource.getFormat() == 6) {
            // For format 6 the count is reduced by the letter's distance from 'Z'. For example, a
            // count of 30 with topicId "X" gives 28, then 29 after the increment. topicId must be
            // non-empty here.
            numberOfTopics -= Character.codePointAt("Z", 0) - Character.codePointAt(page.topicId, 0);
        }

        // Retrieve the passage that contains the topics.
        numberOfTopics++;
        // Builds a single reference of the form "1 1 N 1", where N is the adjusted count.
        PassageReference ref = PassageReference.parse("1 1 " + numberOfTopics + " 1");

        SearchResult[] results = resource.getPassage(ref, ref);

        // When nothing comes back, no runnable is posted at all, including the layout reveal.
        if (results.length > 0) {
            // Break up the list into individual entries
            String text = results[0].getText().toString().trim();

            int wordIndex;
            if (resource.getFormat() == 6) {
                // Entries are written as "word=number" and separated by "_ ". The first entry in
                // the text has no leading separator.
                if (text.startsWith(page.topicId + "=")) {
                    wordIndex = 0;
                } else {
                    wordIndex = text.indexOf("_ " + page.topicId + "=");
                }
            } else {
                if ("A".equals(page.topicId)) {
                    // For other formats, "A" starts at offset 2, skipping the first two characters
                    // of the text.
                    wordIndex = 2;
                } else {
                    wordIndex = text.indexOf("_ " + page.topicId + "=");
                }
            }

            // Second pass: the search drops the "=". For format 6 it falls back to the start of
            // the text.
            if (wordIndex == -1) {
                if (resource.getFormat() == 6) {
                    wordIndex = 0;
                } else {
                    if ("A".equals(page.topicId)) {
                        wordIndex = 2;
                    } else {
                        wordIndex = text.indexOf("_ " + page.topicId);
                    }
                }
            }
            if (wordIndex >= 0) {
                if (text.substring(wordIndex).startsWith("01 ")) {
                    // Skip the leading "01 " marker.
                    wordIndex += 3;
                }
                // Keeps everything from the first entry up to the next "_" after the last "_
                // <letter>" match, or up to the end of the text when no "_" follows it.
                int endIndex = text.indexOf("_", text.lastIndexOf("_ " + page.topicId) + 1);
                text = text.substring(wordIndex, endIndex >= 0 ? endIndex : text.length());
                String[] topics = text.split("_ ");

                String topic;
                TopicItem entry;
                for (i = 0; i < topics.length; i++) {
                    topic = topics[i];
                    // Keeps only pieces that start with the letter, so entries of the following
                    // letter are dropped.
                    if (topic.trim().length() > 0 && topic.trim().startsWith(page.topicId)) {
                        // The text after "=" becomes the item id, and the text before it becomes
                        // the label.
                        j = topic.indexOf("=");
                        // Remove the word from the entry and substitute it for the word label text.
                        entry = new TopicItem(page, Integer.valueOf(topic.substring(j + 1)), topic.substring(0, j).trim());
                        page.uiHandler2.post(new AddTopicRunnable(this, adapter, entry));
                    }
                }
            } else {
                TopicItem entry = new TopicItem(page, 0, BibleUtils.getContext().getResources()
                        .getString(R.string.no_entries));
                page.uiHandler2.post(new AddEntryRunnable(this, adapter, entry));
                // The topic is cleared only after the no-entries item has been posted.
                page.topicId = null;
            }
            // Posted last, so on the same handler the reveal runs after every add runnable.
            page.uiHandler2.post(new LayoutRevealTask(this, layout));
        }
    }
}
