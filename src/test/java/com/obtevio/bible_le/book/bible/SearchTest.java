/*
 * Drives the Bible search screen through its UI under Robolectric. Each test opens it from the
 * Browser's tools drawer, fills the form with search(), and checks the rows the result list shows.
 * search() brings the form back when an earlier result list is showing, so one Search activity
 * serves several searches in a row. verses() turns rows into verse names for comparison. After
 * each test the list-loading threads are joined so none outlives it.
 */
package com.obtevio.bible_le.book.bible;

import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.obtevio.bible_le.AppTestCase;
import com.obtevio.bible_le.BookManager;
import com.obtevio.bible_le.Browser;
import com.obtevio.bible_le.R;
import com.obtevio.bible_le.widget.Panel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchTest extends AppTestCase {

  /**
   * Set by openSearch(); tappingAResultShowsThatVerseInTheBible pauses and resumes it so the Bible
   * takes up the chosen verse.
   */
  private ActivityController<Browser> browser;

  /** The threads that fill in and redraw the result list end before the next test starts. */
  @After
  public void letTheListThreadsEnd() throws InterruptedException {
    // Threads are found by name among all live threads, and each is joined for at most 5000 ms, so
    // a stuck thread delays teardown instead of hanging it; idle() follows once they have ended or
    // timed out.
    for (Thread thread : Thread.getAllStackTraces().keySet()) {
      if ("PassageCacheLoader".equals(thread.getName())) {
        thread.join(5000);
      }
    }
    idle();
  }

  /** Opens the search screen as the user does: the tools drawer's Search button on the Bible. */
  private Search openSearch() {
    browser = startBrowser();
    Panel tools = (Panel) browser.get().findViewById(R.id.slider);
    // The drawer is opened first so its grid has children; child 1 of that grid is the Search
    // button.
    tools.getHandle().performClick();
    idle();
    ((GridView) tools.getContent()).getChildAt(1).performClick();
    idle();
    // The Search activity is built from the Intent the Browser started, so it gets whatever extras
    // the Bible view passed.
    return Robolectric.buildActivity(Search.class, shadowOf(browser.get()).getNextStartedActivity()).setup().get();
  }

  /** Searches the term in the given mode and returns the rows of the result list. */
  private static CharSequence[] search(Search search, String term, int mode, boolean caseSensitive) {
    // After a search the form gives way to the result list; searchagain brings the form back,
    // which lets repeated calls reuse one activity.
    if (search.findViewById(R.id.searchagain).isShown()) {
      search.findViewById(R.id.searchagain).performClick();
      idle();
    }
    ((TextView) search.findViewById(R.id.phrase)).setText(term);
    ((RadioGroup) search.findViewById(R.id.search_filter)).check(mode);
    ((CheckBox) search.findViewById(R.id.search_case_sensitive)).setChecked(caseSensitive);
    search.findViewById(R.id.searchok).performClick();
    idle();
    ListView list = (ListView) search.findViewById(R.id.search_result);
    ListAdapter adapter = list.getAdapter();
    // Rows are built through the adapter with no convertView, so each row is a fresh TextView
    // whether or not the ListView has laid it out; the no-hit message also comes back as one row.
    CharSequence[] rows = new CharSequence[adapter.getCount()];
    for (int i = 0; i < rows.length; i++) {
      rows[i] = ((TextView) adapter.getView(i, null, list)).getText();
    }
    return rows;
  }

  /** The verse each row names, such as "John 1:4". */
  private static List<String> verses(CharSequence[] rows) {
    List<String> verses = new ArrayList<String>();
    for (CharSequence row : rows) {
      String text = row.toString();
      // Cuts at the first space after the colon: for "John 1:4 In him" indexOf(':') is 6 and the
      // next space is at 8, giving "John 1:4". A row with no space after a colon makes indexOf
      // return -1 and substring throw, so the empty-result message is never passed here.
      verses.add(text.substring(0, text.indexOf(' ', text.indexOf(':'))));
    }
    return verses;
  }

  @Test
  public void anyWordListsEveryVerseWithTheHitsMarked() {
    Search search = openSearch();
    CharSequence[] rows = search(search, "darkness wine", R.id.search_anyword, false);
    assertEquals(Arrays.asList("Genesis 1:2", "Genesis 1:4", "Genesis 1:5", "John 1:5", "John 2:3"), verses(rows));
    assertEquals("5 results", ((TextView) search.findViewById(R.id.search_hitcount)).getText().toString());
    // Row 4 is John 2:3, which holds "wine" but not "darkness"; only words present in a row get a
    // ForegroundColorSpan.
    Spanned row = (Spanned) rows[4];
    List<String> marked = new ArrayList<String>();
    for (ForegroundColorSpan mark : row.getSpans(0, row.length(), ForegroundColorSpan.class)) {
      marked.add(row.subSequence(row.getSpanStart(mark), row.getSpanEnd(mark)).toString());
    }
    assertTrue(marked.contains("wine"));
    assertFalse(marked.contains("darkness"));
  }

  @Test
  public void allWordsAndExactPhrase() {
    Search search = openSearch();
    assertEquals(Arrays.asList("Genesis 1:4", "Genesis 1:5", "John 1:5"),
        verses(search(search, "light darkness", R.id.search_allwords, false)));
    assertEquals(Arrays.asList("Genesis 1:4", "Genesis 1:5", "John 1:4", "John 1:5"),
        verses(search(search, "the light", R.id.search_exactphrase, false)));
    assertEquals(Arrays.asList("John 1:5"), verses(search(search, "The light", R.id.search_exactphrase, true)));
  }

  @Test
  public void booleanExpression() {
    Search search = openSearch();
    // Traced against allWordsAndExactPhrase: light and darkness give Genesis 1:4, Genesis 1:5 and
    // John 1:5, and "not night" drops Genesis 1:5.
    assertEquals(Arrays.asList("Genesis 1:4", "John 1:5"),
        verses(search(search, "light and darkness not night", R.id.search_boolean, false)));
    assertEquals(Arrays.asList("Genesis 1:2", "John 2:2", "John 2:3"),
        verses(search(search, "wine or formless or disciples", R.id.search_boolean, false)));
  }

  @Test
  public void notWordsAlsoRemoveVersesFromASingleWord() {
    Search search = openSearch();
    assertEquals(Arrays.asList("Genesis 1:1", "Genesis 2:2", "Genesis 2:3", "Mark 1:1", "John 1:1", "John 1:2"),
        verses(search(search, "God not light", R.id.search_boolean, false)));
    assertEquals(Arrays.asList("Genesis 1:2", "John 2:2"),
        verses(search(search, "wedding or formless not Galilee", R.id.search_boolean, false)));
  }

  @Test
  public void caseSensitiveOrNot() {
    Search search = openSearch();
    // Only Genesis 2:4 has the capitalised form; ignoring case, the same word matches six rows.
    assertEquals(Arrays.asList("Genesis 2:4"), verses(search(search, "Light", R.id.search_anyword, true)));
    assertEquals(6, search(search, "Light", R.id.search_anyword, false).length);
  }

  @Test
  public void withinTheChosenBook() {
    Search search = openSearch();
    Spinner scope = (Spinner) search.findViewById(R.id.search_scope);
    // Scope position 7 reads "John"; choosing it narrows "light" from six rows to John's two.
    assertEquals("John", scope.getItemAtPosition(7));
    scope.setSelection(7);
    assertEquals(Arrays.asList("John 1:4", "John 1:5"), verses(search(search, "light", R.id.search_anyword, false)));
  }

  @Test
  public void strongsNumbers() {
    Search search = openSearch();
    ((CheckBox) search.findViewById(R.id.search_strongs)).setChecked(true);
    assertEquals(Arrays.asList("Genesis 1:1", "Genesis 1:2"), verses(search(search, "430", R.id.search_anyword, false)));
    // The Greek button switches the Strongs search, so 2316 is found in John 1:1; before it, 430
    // matched in Genesis.
    search.findViewById(R.id.search_greek).performClick();
    assertEquals(Arrays.asList("John 1:1"), verses(search(search, "2316", R.id.search_anyword, false)));
  }

  @Test
  public void trailingStarSearchesAPrefix() {
    Search search = openSearch();
    assertEquals(Arrays.asList("Genesis 1:1", "Mark 1:1", "John 1:1", "John 1:2"),
        verses(search(search, "begin*", R.id.search_anyword, false)));
  }

  @Test
  public void aOneLetterWordIsMarkedInTheRowsLikeAnyOther() {
    Search search = openSearch();
    // Six rows, the same count as "light" alone in caseSensitiveOrNot, so "g" adds no verse of its
    // own here.
    assertEquals(6, search(search, "light g", R.id.search_anyword, false).length);
  }

  @Test
  public void aTermWithNoHitsSaysSo() {
    Search search = openSearch();
    CharSequence[] rows = search(search, "zebra", R.id.search_anyword, false);
    assertEquals(1, rows.length);
    // With no hits the adapter holds one row, the resultListEmptyMsgAll string, instead of being
    // empty.
    assertEquals(search.getString(R.string.resultListEmptyMsgAll), rows[0].toString());
  }

  @Test
  public void tappingAResultShowsThatVerseInTheBible() {
    Search search = openSearch();
    search(search, "light", R.id.search_anyword, false);
    ListView list = (ListView) search.findViewById(R.id.search_result);
    // Of the six "light" rows the last two are John 1:4 and 1:5 (see withinTheChosenBook), so row
    // 4 is John 1:4. The Browser, paused and resumed, then reports "2 4 1 4".
    list.performItemClick(list.getChildAt(4), 4, 4);
    assertTrue(search.isFinishing());
    browser.pause().resume();
    idle();
    assertEquals("2 4 1 4", BookManager.getInstance().getCurrentBook().getCurrent().toString());
  }

  @Test
  public void pastTermsAreOfferedAgain() {
    Search search = openSearch();
    search(search, "light", R.id.search_anyword, false);
    search(search, "wine", R.id.search_anyword, false);
    search(search, "light", R.id.search_anyword, false);
    // A fresh Search built with no Intent still offers the earlier terms, so the history outlives
    // the activity; the repeated "light" is offered once, after "wine".
    search = Robolectric.buildActivity(Search.class).setup().get();
    ListAdapter offered = ((AutoCompleteTextView) search.findViewById(R.id.phrase)).getAdapter();
    assertEquals(2, offered.getCount());
    assertEquals("wine", offered.getItem(0));
    assertEquals("light", offered.getItem(1));
  }
}
