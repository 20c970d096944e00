/*
 * Static helpers shared across the app: a lazily opened EntityStore, book-name and book-number
 * lookups, search-term highlighting, note deletion, fixed passage and chapter tables, and entry
 * points that start help display. A Context must be passed to setContext before getDatabase,
 * getBookName or highlightMatches run, because all three read the static context. showHelp hands
 * work to HelpThread, which queues one screen through helpQueue and posts a HelpDialogRunnable
 * back to the caller's Handler. runAndWait lets a background thread block until a task posted to a
 * Handler has finished.
 */
package com.obtevio.bible_le.util;

import android.content.Context;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;

import com.obtevio.bible_le.R;
import com.obtevio.bible_le.book.bible.HighlightSpan;
import com.obtevio.bible_le.entity.Note;
import com.obtevio.bible_le.entity.VerseSelection;
import com.obtevio.query.Criterion;
import com.obtevio.query.EntityStore;
import com.obtevio.query.Record;
import com.obtevio.query.WhereClause;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.FutureTask;

public class BibleUtils {
    /**
     * Holds at most one screen name because its capacity is one, so a second HelpThread's put
     * waits while an entry is still held; HelpThread reads the head with peek.
     */
    static ArrayBlockingQueue helpQueue = new ArrayBlockingQueue(1);
    /**
     * Set once through setContext and read by the database, resource and preference lookups below;
     * it stays null until then.
     */
    private static Context context = null;
    /**
     * Volatile so that the double-checked creation in getDatabase publishes a fully opened store
     * to other threads.
     */
    private static volatile EntityStore database = null;
    /**
     * Plain static holder; it is null until setBibleData is called.
     */
    private static HighlightSpan bibleData = null;

    /**
     * Creates the store on first use under the class lock and reuses it afterwards; the second
     * null check stops two racing threads from each opening a store.
     */
    public static EntityStore getDatabase() {
        if (database == null) {
            synchronized (BibleUtils.class) {
                if (database == null) {
                    EntityStore store = new EntityStore(context, "com.obtevio.bible_le.entity", "CadreBible");
                    // The store is opened before it is assigned to the volatile field, so no
                    // thread can obtain an unopened store.
                    store.open();
                    database = store;
                }
            }
        }
        return database;
    }

    /**
     * Looks up the string resource named book_N by reflection on R.string and returns the empty
     * string when no such field exists or the lookup fails.
     */
    public static String getBookName(int testament, int book) {
        String bookName = "";
        // Books of testament 1 are numbered 1 to 39 and those of testament 2 continue from 40,
        // e.g. testament 2, book 1 gives 39 + 1 = 40 and so the field book_40.
        int bookConst = ((testament - 1) * 39) + book;

        try {
            Field field = R.string.class.getDeclaredField("book_" + bookConst);
            Integer value = (Integer) field.get(R.string.class);
            bookName = context.getString(value.intValue());
        } catch (Exception exception) {
            Log.e("Utils", "Unable to determine book name for testament " + testament + " book " + book, exception);
        }

        return bookName;
    }

    /**
     * Upper-cases the first character and every character that follows a space, and lower-cases
     * all others, e.g. "in THE beginning" becomes "In The Beginning"; empty input returns "".
     */
    public static String toTitleCase(String text) {
        String newText = "";
        char[] chars = text.toCharArray();

        for (char c : chars) {
            // Only a space starts a new word, so a character after a tab, hyphen or apostrophe is
            // lower-cased.
            if (newText.length() == 0 || newText.charAt(newText.length() - 1) == ' ') {
                newText = newText + ("" + c).toUpperCase();
            } else {
                newText = newText + ("" + c).toLowerCase();
            }
        }

        return newText;
    }

    /**
     * A search word as a regular expression that matches it literally, without the "*" that ends a
     * prefix search. Lower-casing the result keeps it valid, unlike Pattern.quote.
     */
    public static String literalWord(String word) {
        // The length check keeps a lone "*" unchanged, so it is escaped below instead of becoming
        // an empty pattern.
        if (word.length() > 1 && word.endsWith("*")) {
            word = word.substring(0, word.length() - 1);
        }
        // Puts a backslash before each regex metacharacter, e.g. "a.b*" loses the star and becomes
        // "a\.b".
        return word.replaceAll("[\\\\\\[\\](){}.*+?^$|]", "\\\\$0");
    }

    /**
     * Runs a task through the handler, on its thread, and waits for it to end, so that a search
     * thread steps its index back only once the row it removes is gone.
     */
    public static void runAndWait(Handler handler, Runnable task) {
        // The FutureTask wraps the runnable so that get can wait on it; the calling thread must
        // not be the handler's own thread, because get would then wait for a task that cannot
        // start.
        FutureTask<Void> run = new FutureTask<Void>(task, null);
        handler.post(run);
        try {
            // Blocks until the task has run; an exception thrown by the task, or an interruption,
            // is logged and not rethrown.
            run.get();
        } catch (Exception e) {
            Log.e("BibleUtils", "Unable to run a task on the UI thread", e);
        }
    }

    public static void setContext(Context newContext) {
        context = newContext;
    }

    /**
     * Shows the help only if the screen is unseen or the ShowHelp preference is on; HelpThread
     * makes the choice.
     */
    public static void showHelp(Context context, String screen, Handler handler) {
        showHelp(context, screen, handler, false);
    }

    public static void showHelp(Context context, String screen, Handler handler, boolean alwaysShow) {
        new HelpThread(alwaysShow, context, screen, handler).start();
    }

    public static void setBibleData(HighlightSpan newBibleData) {
        bibleData = newBibleData;
    }

    /**
     * Removes the note's verse selection items first, then the selection itself, then the note, so
     * no item is left pointing at a deleted selection.
     */
    public static void deleteNote(Note note) {
        long selectionId = note.getVerseSelection();
        // A selection id of zero or less means the note has no selection, and only the note is
        // deleted.
        if (selectionId > 0) {
            WhereClause whereClause = new WhereClause();
            whereClause.add(new Criterion("VerseSelectionId", Long.valueOf(selectionId)));
            // Collects every VerseSelectionItem whose VerseSelectionId equals the note's selection
            // and deletes them one by one.
            Iterator iterator = Arrays.asList(getDatabase().find("VerseSelectionItem", whereClause, null)).iterator();
            while (iterator.hasNext()) {
                getDatabase().delete((Record) iterator.next());
            }
            VerseSelection verseSelection = (VerseSelection) getDatabase().findById("VerseSelection", selectionId);
            if (verseSelection != null) {
                getDatabase().delete(verseSelection);
            }
        }
        getDatabase().delete(note);
    }

    /**
     * Adds a foreground colour span over each occurrence of the search term in text; a reference
     * is matched as one phrase, anything else word by word.
     */
    public static void highlightMatches(String searchTerm, boolean isReference, String prefix, boolean caseSensitive, String text, Spannable spannable, boolean removeAndOr) {
        // The colour comes from the SearchResult preference on every call, with a fixed default
        // when it is unset.
        int searchColour = PreferenceManager.getDefaultSharedPreferences(context).getInt("SearchResult", -16719872);


        // An empty term adds no spans.
        if ("".equals(searchTerm)) {
            return;
        }

        int index;

        if (isReference) {
            // A purely numeric term gets the prefix, e.g. prefix "H" and term "1234" give "H1234",
            // which the next step turns into "[1234]".
            if (!"".equals(prefix)) {
                try {
                    Integer.parseInt(searchTerm);
                    searchTerm = prefix + searchTerm;
                } catch (Exception exception) {
                }
            }

            // Strong's numbers such as H1234 or G5678 appear in the text as [1234]
            if ((searchTerm.toLowerCase().startsWith("h") || searchTerm.toLowerCase().startsWith("g")) && searchTerm.length() > 1 && Character.isDigit(searchTerm.charAt(1))) {
                searchTerm = "[" + searchTerm.substring(1) + "]";
            }

            // Each search restarts one character after the previous match, so overlapping
            // occurrences each get a span, e.g. "aa" in "aaa" is marked at 0 and at 1.
            if (caseSensitive) {
                index = -1;

                while ((index = text.indexOf(searchTerm, index + 1)) >= 0) {
                    spannable.setSpan(new ForegroundColorSpan(searchColour), index, index + searchTerm.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } else {
                index = -1;

                // Both strings are lower-cased for the comparison; the span uses the original
                // term's length and is placed on the unchanged text.
                while ((index = text.toLowerCase().indexOf(searchTerm.toLowerCase(), index + 1)) >= 0) {
                    spannable.setSpan(new ForegroundColorSpan(searchColour), index, index + searchTerm.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        } else {

            // Splitting on single spaces turns each extra space into an empty word, which is
            // skipped further down.
            String[] words = searchTerm.split(" ");
            int length = words.length;

            for (int i = 0; i < length; i++) {
                String word = words[i];
                // With removeAndOr set, a word is skipped when it appears anywhere in "and or not"
                // in any case, which covers "AND", "or" and "not", and also pieces such as "no".
                if (!removeAndOr || "and or not".indexOf(word.toLowerCase()) < 0) {
                    if (!"".equals(prefix)) {
                        try {
                            Integer.parseInt(word);
                            word = prefix + word;
                        } catch (Exception exception2) {
                        }
                    }
                    // A Strong's number becomes its bracketed form; only other words lose a
                    // trailing "*", so the prefix search highlights the stem.
                    if ((word.toLowerCase().startsWith("h") || word.toLowerCase().startsWith("g")) && word.length() > 1 && Character.isDigit(word.charAt(1))) {
                        word = "[" + word.substring(1) + "]";
                    } else if (word.endsWith("*")) {
                        word = word.substring(0, word.length() - 1);
                    }
                    // Skips a word that became empty, such as a lone "*", since searching for ""
                    // would match at every position.
                    if (word.length() == 0) {
                        continue;
                    }
                    if (caseSensitive) {
                        index = -1;
                        while ((index = text.indexOf(word, index + 1)) >= 0) {
                            spannable.setSpan(new ForegroundColorSpan(searchColour), index, index + word.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    } else {
                        index = -1;
                        while ((index = text.toLowerCase().indexOf(word.toLowerCase(), index + 1)) >= 0) {
                            spannable.setSpan(new ForegroundColorSpan(searchColour), index, index + word.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                        }
                    }
                }
            }

        }
    }

    /**
     * Returns the book numbers for a setting from 0 to 16, in ascending order; e.g. setting 0
     * gives 1 to 66 and setting 3 gives 1 to 39 without 19 and 20, which is 37 numbers.
     */
    public static Integer[] getBookNumbers(int setting) {
        int i = 1;
        ArrayList arrayList = new ArrayList();
        switch (setting) {
            case 0:
                for (int i2 = 1; i2 <= 66; i2++) {
                    arrayList.add(Integer.valueOf(i2));
                }
                break;
            case 1:
                for (int i3 = 1; i3 <= 39; i3++) {
                    arrayList.add(Integer.valueOf(i3));
                }
                break;
            case 2:
                // Cases 2 and 3 count with the shared variable i, which starts at 1, so each runs
                // 1 to 39 and skips the listed books.
                while (i <= 39) {
                    if (i != 19) {
                        arrayList.add(Integer.valueOf(i));
                    }
                    i++;
                }
                break;
            case 3:
                while (i <= 39) {
                    if (i != 19 && i != 20) {
                        arrayList.add(Integer.valueOf(i));
                    }
                    i++;
                }
                break;
            case 4:
                for (int i4 = 1; i4 <= 5; i4++) {
                    arrayList.add(Integer.valueOf(i4));
                }
                break;
            case 5:
                for (int i5 = 6; i5 <= 14; i5++) {
                    arrayList.add(Integer.valueOf(i5));
                }
                break;
            case 6:
                for (int i6 = 19; i6 <= 20; i6++) {
                    arrayList.add(Integer.valueOf(i6));
                }
                break;
            case 7:
                for (int i7 = 18; i7 <= 22; i7++) {
                    arrayList.add(Integer.valueOf(i7));
                }
                break;
            case 8:
                for (int i8 = 23; i8 <= 27; i8++) {
                    arrayList.add(Integer.valueOf(i8));
                }
                break;
            case 9:
                for (int i9 = 28; i9 <= 39; i9++) {
                    arrayList.add(Integer.valueOf(i9));
                }
                break;
            case 10:
                for (int i10 = 67; i10 <= 80; i10++) {
                    arrayList.add(Integer.valueOf(i10));
                }
                break;
            case 11:
                for (int i11 = 40; i11 <= 66; i11++) {
                    arrayList.add(Integer.valueOf(i11));
                }
                break;
            case 12:
                for (int i12 = 40; i12 <= 43; i12++) {
                    arrayList.add(Integer.valueOf(i12));
                }
                break;
            case 13:
                for (int i13 = 45; i13 <= 57; i13++) {
                    arrayList.add(Integer.valueOf(i13));
                }
                break;
            case 14:
                for (int i14 = 54; i14 <= 57; i14++) {
                    arrayList.add(Integer.valueOf(i14));
                }
                break;
            case 15:
                for (int i15 = 59; i15 <= 65; i15++) {
                    arrayList.add(Integer.valueOf(i15));
                }
                break;
            case 16:
                for (int i16 = 62; i16 <= 64; i16++) {
                    arrayList.add(Integer.valueOf(i16));
                }
                break;
        }

        // A setting outside 0 to 16 matches no case and yields an empty array.
        return (Integer[]) arrayList.toArray(new Integer[0]);
    }

    public static Context getContext() {
        return context;
    }

    // Each entry is {book number, first chapter, last chapter}
    public static int[][] getPassageRanges() {
        // A new array is built on each call, so a caller may change it freely; entries stay in the
        // order shown, and the same book appears many times with different, sometimes repeated,
        // chapter spans.
        return new int[][]{new int[]{1, 1, 22}, new int[]{18, 1, 42}, new int[]{1, 23, 50}, new int[]{2, 1, 40}, new int[]{19, 90, 90}, new int[]{3, 1, 27}, new int[]{4, 1, 36}, new int[]{5, 1, 34}, new int[]{19, 91, 91}, new int[]{6, 1, 24}, new int[]{7, 1, 21}, new int[]{8, 1, 4}, new int[]{9, 1, 16}, new int[]{19, 23, 23}, new int[]{9, 16, 19}, new int[]{19, 59, 59}, new int[]{9, 19, 21}, new int[]{19, 34, 34}, new int[]{19, 56, 56}, new int[]{9, 22, 22}, new int[]{19, 57, 57}, new int[]{19, 142, 142}, new int[]{9, 22, 22}, new int[]{19, 52, 52}, new int[]{9, 23, 23}, new int[]{19, 54, 54}, new int[]{19, 63, 63}, new int[]{9, 24, 31}, new int[]{10, 1, 7}, new int[]{19, 30, 30}, new int[]{10, 8, 8}, new int[]{19, 60, 60}, new int[]{10, 8, 12}, new int[]{19, 51, 51}, new int[]{19, 32, 32}, new int[]{10, 12, 15}, new int[]{19, 3, 3}, new int[]{19, 69, 69}, new int[]{10, 16, 20}, new int[]{19, 64, 64}, new int[]{19, 70, 70}, new int[]{10, 21, 22}, new int[]{19, 18, 18}, new int[]{10, 23, 24}, new int[]{19, 4, 9}, new int[]{19, 11, 17}, new int[]{19, 19, 22}, new int[]{19, 24, 29}, new int[]{19, 31, 31}, new int[]{19, 35, 41}, new int[]{19, 53, 53}, new int[]{19, 55, 55}, new int[]{19, 58, 58}, new int[]{19, 61, 61}, new int[]{19, 62, 62}, new int[]{19, 65, 65}, new int[]{19, 68, 68}, new int[]{19, 72, 72}, new int[]{19, 86, 86}, new int[]{19, 101, 101}, new int[]{19, 103, 103}, new int[]{19, 108, 110}, new int[]{19, 138, 141}, new int[]{19, 143, 145}, new int[]{11, 1, 4}, new int[]{20, 1, 31}, new int[]{22, 1, 8}, new int[]{11, 5, 11}, new int[]{21, 1, 12}, new int[]{11, 12, 22}, new int[]{12, 1, 14}, new int[]{32, 1, 4}, new int[]{12, 14, 14}, new int[]{30, 1, 9}, new int[]{12, 15, 25}, new int[]{19, 1, 2}, new int[]{19, 10, 10}, new int[]{19, 33, 33}, new int[]{19, 43, 43}, new int[]{19, 66, 67}, new int[]{19, 71, 71}, new int[]{19, 89, 89}, new int[]{19, 92, 100}, new int[]{19, 102, 102}, new int[]{19, 104, 106}, new int[]{19, 111, 125}, new int[]{19, 127, 136}, new int[]{19, 146, 150}, new int[]{13, 1, 16}, new int[]{19, 42, 42}, new int[]{19, 44, 50}, new int[]{19, 73, 85}, new int[]{19, 87, 88}, new int[]{13, 17, 29}, new int[]{14, 1, 21}, new int[]{31, 1, 1}, new int[]{14, 22, 22}, new int[]{29, 1, 3}, new int[]{14, 23, 26}, new int[]{23, 1, 5}, new int[]{14, 26, 26}, new int[]{23, 6, 6}, new int[]{14, 27, 32}, new int[]{23, 7, 66}, new int[]{28, 1, 14}, new int[]{33, 1, 7}, new int[]{34, 1, 3}, new int[]{14, 33, 34}, new int[]{36, 1, 3}, new int[]{14, 35, 35}, new int[]{35, 1, 3}, new int[]{24, 1, 6}, new int[]{24, 11, 12}, new int[]{24, 26, 26}, new int[]{24, 7, 10}, new int[]{24, 14, 20}, new int[]{24, 35, 36}, new int[]{24, 45, 45}, new int[]{24, 25, 25}, new int[]{24, 46, 49}, new int[]{24, 13, 13}, new int[]{24, 22, 24}, new int[]{24, 27, 29}, new int[]{24, 50, 51}, new int[]{24, 30, 33}, new int[]{24, 21, 21}, new int[]{24, 34, 34}, new int[]{24, 37, 39}, new int[]{24, 52, 52}, new int[]{24, 40, 44}, new int[]{25, 1, 5}, new int[]{14, 36, 36}, new int[]{27, 1, 12}, new int[]{14, 36, 36}, new int[]{19, 137, 137}, new int[]{26, 1, 48}, new int[]{14, 36, 36}, new int[]{15, 1, 4}, new int[]{37, 1, 2}, new int[]{38, 1, 14}, new int[]{19, 107, 107}, new int[]{19, 126, 126}, new int[]{15, 5, 6}, new int[]{17, 1, 10}, new int[]{15, 7, 10}, new int[]{16, 1, 13}, new int[]{39, 1, 4}, new int[]{75, 1, 14}, new int[]{74, 1, 1}, new int[]{71, 1, 16}, new int[]{79, 1, 7}, new int[]{72, 1, 16}, new int[]{73, 1, 15}, new int[]{67, 1, 6}, new int[]{70, 1, 16}, new int[]{79, 1, 1}, new int[]{77, 1, 1}, new int[]{78, 1, 1}, new int[]{76, 1, 19}, new int[]{68, 1, 51}, new int[]{40, 1, 28}, new int[]{41, 1, 16}, new int[]{42, 1, 24}, new int[]{43, 1, 21}, new int[]{44, 1, 14}, new int[]{59, 1, 5}, new int[]{44, 15, 15}, new int[]{48, 1, 6}, new int[]{44, 16, 16}, new int[]{50, 1, 4}, new int[]{44, 17, 17}, new int[]{52, 1, 5}, new int[]{53, 1, 3}, new int[]{44, 17, 18}, new int[]{46, 1, 16}, new int[]{47, 1, 13}, new int[]{44, 18, 19}, new int[]{49, 1, 6}, new int[]{45, 1, 16}, new int[]{44, 20, 28}, new int[]{51, 1, 4}, new int[]{58, 1, 13}, new int[]{56, 1, 3}, new int[]{57, 1, 1}, new int[]{54, 1, 6}, new int[]{55, 1, 4}, new int[]{60, 1, 5}, new int[]{61, 1, 3}, new int[]{62, 1, 5}, new int[]{63, 1, 1}, new int[]{64, 1, 1}, new int[]{65, 1, 1}, new int[]{66, 1, 22}};
    }

    /**
     * Returns a new table each time; keys and values are boxed Integers, so a lookup such as
     * get(9) gives 3 and an unlisted book gives null.
     */
    public static Hashtable getChapterOverrides() {
        Hashtable hashtable = new Hashtable();
        hashtable.put(9, 3);
        hashtable.put(10, 2);
        hashtable.put(12, 1);
        hashtable.put(14, 3);
        hashtable.put(44, 2);
        return hashtable;
    }

    /**
     * Returns whatever setBibleData last stored, or null if it was never called.
     */
    public static HighlightSpan getBibleData() {
        return bibleData;
    }
}
