/*
 * Drives the dictionary books through the Browser under Robolectric. open() starts a Browser and
 * picks a dictionary by its catalogue code from the library drawer, and the current book is then
 * read as a DictionaryPage whose fields the assertions inspect. Most actions are followed by
 * settle() before results are read, drawers are opened through their Panel handles, and activities
 * the Browser starts are built from the Intent it left. Touch gestures go straight to a view's
 * OnTouchListener as hand-made MotionEvents. The start entry comes from the DictionaryReference
 * preference, which save() writes before open().
 */
package com.obtevio.bible_le.book.dictionary;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.ClipboardManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.obtevio.bible_le.AppTestCase;
import com.obtevio.bible_le.BookManager;
import com.obtevio.bible_le.Browser;
import com.obtevio.bible_le.R;
import com.obtevio.bible_le.book.CatalogueEntry;
import com.obtevio.bible_le.book.BookView;
import com.obtevio.bible_le.book.bible.BibleBookView;
import com.obtevio.bible_le.book.bible.DictionaryWordViewer;
import com.obtevio.bible_le.widget.Panel;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The dictionary view as it is reached from Browser: entries and their links, keypad, topic index, TopicView, search. */
@RunWith(RobolectricTestRunner.class)
public class DictionaryTest extends AppTestCase {

  /**
   * Set by open(); every helper and drawer lookup uses it, so open() must run first in each test.
   */
  private Browser browser;

  @Test
  public void opensAtItsSavedEntryAndFollowsItsLinks() {
    save("DictionaryReference", "1 1 6 1");
    DictionaryPage page = open("TOP");
    assertEquals("Word", page.panelTitle.getText().toString());
    assertEquals("John 1:1-3", row(page, 1).getText().toString());

    // Row 1 of the saved entry is a verse range; clicking it starts TopicView with that range as a
    // Reference string.
    row(page, 1).performClick();
    settle();
    Intent topic = shadowOf(browser).getNextStartedActivity();
    assertEquals("com.obtevio.intent.action.TOPICVIEW", topic.getAction());
    assertEquals(" 43 1 1-3", topic.getStringExtra("Reference"));

    TextView see = row(page, 2);
    assertEquals("God", see.getText().toString());
    // Following the "God" link changes the same page in place to that entry.
    link(see).onClick(see);
    settle();
    assertEquals("God", page.panelTitle.getText().toString());
    assertEquals("[H430]", page.contentView.getText().toString());

    // The entry's own link passes the number as an int extra, and DictionaryWordViewer shows the
    // word for it.
    link(page.contentView).onClick(page.contentView);
    Intent strongs = shadowOf(browser).getNextStartedActivity();
    assertEquals("com.obtevio.intent.action.DICTIONARYWORDVIEW", strongs.getAction());
    assertEquals(430, strongs.getIntExtra("Reference", 0));
    DictionaryWordViewer entry = Robolectric.buildActivity(DictionaryWordViewer.class, strongs).setup().get();
    assertEquals("elohim", ((TextView) entry.findViewById(R.id.DictionaryVersesText)).getText().toString());
  }

  @Test
  public void keypadLooksUpAStrongsNumber() {
    DictionaryPage page = open("SHD");
    // With no DictionaryReference saved, the Strongs book opens at H1.
    assertEquals("H1 ab", page.panelTitle.getText().toString());
    Panel drawer = openDrawer(R.id.top_overlay);
    View keypad = drawer.getContent();
    TextView number = (TextView) keypad.findViewById(R.id.strongs_ref);
    // Digit buttons append to strongs_ref, so 4 then 2 read "42"; clear empties it before 5 is
    // entered.
    keypad.findViewById(R.id.button_4).performClick();
    keypad.findViewById(R.id.button_2).performClick();
    assertEquals("42", number.getText().toString());
    keypad.findViewById(R.id.strongs_ref_clear).performClick();
    keypad.findViewById(R.id.button_5).performClick();
    keypad.findViewById(R.id.strongs_ref_done).performClick();
    settle();
    // done looks up H5, shows it and closes the drawer.
    assertEquals("H5 Abagtha", page.panelTitle.getText().toString());
    assertFalse(drawer.isOpen());
  }

  @Test
  public void keypadRefusesANumberWithoutAnEntry() {
    DictionaryPage page = open("SHD");
    Panel drawer = openDrawer(R.id.top_overlay);
    View keypad = drawer.getContent();
    TextView number = (TextView) keypad.findViewById(R.id.strongs_ref);
    keypad.findViewById(R.id.button_7).performClick();
    keypad.findViewById(R.id.strongs_ref_done).performClick();
    // A number with no entry shows a toast and clears the field, so the next digit starts a new
    // number.
    assertEquals("No entry has this number.", ShadowToast.getTextOfLatestToast());
    assertEquals("", number.getText().toString());
    keypad.findViewById(R.id.button_0).performClick();
    keypad.findViewById(R.id.strongs_ref_done).performClick();
    // 0 is refused too, giving the second toast; the page stays at H1 and the drawer stays open.
    assertEquals(2, ShadowToast.shownToastCount());
    settle();
    assertEquals("H1 ab", page.panelTitle.getText().toString());
    assertTrue(drawer.isOpen());
  }

  @Test
  public void topicIndexListsALettersEntriesFiltersThemAndOpensOne() {
    DictionaryPage page = open("TOP");
    Panel drawer = openDrawer(R.id.top_overlay);
    FrameLayout index = (FrameLayout) drawer.getContent();
    index.findViewById(R.id.button_c).performClick();
    settle();
    ListView entries = (ListView) index.findViewById(R.id.topic_picker_list);
    // Letter C lists two entries; the filter text "cr" leaves only Creation, and opening it closes
    // the drawer.
    assertEquals(2, entries.getCount());
    ((EditText) index.findViewById(R.id.topic_picker_filter)).setText("cr");
    settle();
    assertEquals(1, entries.getCount());
    assertEquals("Creation", entries.getItemAtPosition(0).toString());
    entries.performItemClick(entries.getChildAt(0), 0, 0);
    settle();
    assertEquals("Creation", page.panelTitle.getText().toString());
    assertFalse(drawer.isOpen());
  }

  @Test
  public void topicIndexSaysWhenALetterHasNoEntries() {
    DictionaryPage page = open("TOP");
    Panel drawer = openDrawer(R.id.top_overlay);
    drawer.getContent().findViewById(R.id.button_q).performClick();
    settle();
    ListView entries = (ListView) drawer.getContent().findViewById(R.id.topic_picker_list);
    // A letter with no entries shows one message row; tapping it neither changes the entry nor
    // closes the drawer.
    assertEquals(1, entries.getCount());
    assertEquals("No entries for this letter", entries.getItemAtPosition(0).toString());
    entries.performItemClick(entries.getChildAt(0), 0, 0);
    settle();
    assertTrue(drawer.isOpen());
    assertEquals("Abraham", page.panelTitle.getText().toString());
  }

  @Test
  public void arrowsAndSwipesStepThroughEntriesAndTheMenuCopiesOne() {
    save("DictionaryReference", "1 1 1 3");
    DictionaryPage page = open("SHD");
    assertEquals("H3 eb", page.panelTitle.getText().toString());
    // From H3 the right arrow gives H4; a swipe from x=50 to 300 goes back to H3, one from 300 to
    // 50 goes forward again, and the left arrow goes back.
    page.rightArrow.performClick();
    settle();
    assertEquals("H4 eb", page.panelTitle.getText().toString());
    swipe(page.topicList, 50, 300);
    settle();
    assertEquals("H3 eb", page.panelTitle.getText().toString());
    swipe(page.topicList, 300, 50);
    settle();
    assertEquals("H4 eb", page.panelTitle.getText().toString());
    page.leftArrow.performClick();
    settle();
    assertEquals("H3 eb", page.panelTitle.getText().toString());

    // Menu item 1 copies the entry to the clipboard, led by a space and followed by the book's
    // description in parentheses.
    browser.onMenuItemSelected(0, new RoboMenuItem(1));
    ClipboardManager clipboard = (ClipboardManager) browser.getSystemService(Context.CLIPBOARD_SERVICE);
    assertEquals(" H3 eb green growth, fresh shoots or young fruit. (Strongs Hebrew Dictionary (sample) - ScrollReader)",
        clipboard.getText().toString());
  }

  @Test
  public void topicViewShowsATopicsVersesInTheChosenBible() {
    save("DictionaryReference", "1 1 3 1");
    DictionaryPage page = open("TOP");
    row(page, 1).performClick();
    settle();
    TopicView view = Robolectric.buildActivity(TopicView.class, shadowOf(browser).getNextStartedActivity()).setup().get();
    Spinner bibles = (Spinner) view.findViewById(R.id.Translations);
    // Position 1 of the Bible spinner is KJV; choosing it fills the list with the topic's three
    // verses from that Bible.
    assertEquals("KJV", ((CatalogueEntry) bibles.getItemAtPosition(1)).getName());
    bibles.setSelection(1);
    idle();
    assertEquals("Genesis 1:1-3", ((TextView) view.findViewById(R.id.TopicTitle)).getText().toString());
    ListView verses = (ListView) view.findViewById(R.id.WordList);
    assertEquals(3, verses.getCount());
    assertEquals("3 And God said, Let there be light: and there was light. ", verses.getItemAtPosition(2).toString());
  }

  @Test
  public void searchFindsATopicAndATapOpensIt() {
    DictionaryPage page = open("TOP");
    Search search = openSearch();
    find(search, "wedding");
    assertEquals("1 topic found", ((TextView) search.findViewById(R.id.search_hitcount)).getText().toString());
    ListView results = (ListView) search.findViewById(R.id.search_result);
    assertEquals("Cana  A town of Galilee where Jesus and his disciples went to a wedding.", results.getItemAtPosition(0).toString());
    results.performItemClick(results.getChildAt(0), 0, 0);
    settle();
    assertTrue(search.isFinishing());
    assertEquals("Cana", page.panelTitle.getText().toString());
  }

  @Test
  public void searchMatchesAllWordsAndCaseAndKeepsItsHistory() {
    open("TOP");
    Search search = openSearch();
    ((RadioGroup) search.findViewById(R.id.search_filter)).check(R.id.search_allwords);
    // The filter was set beforehand because find() fills only the phrase.
    find(search, "God made");
    assertEquals("2 topics found", ((TextView) search.findViewById(R.id.search_hitcount)).getText().toString());

    search.findViewById(R.id.searchagain).performClick();
    AutoCompleteTextView phrase = (AutoCompleteTextView) search.findViewById(R.id.phrase);
    // Typing "G" offers the earlier "God made" from the history.
    phrase.setText("G");
    settle();
    assertEquals("God made", phrase.getAdapter().getItem(0));
    ((CheckBox) search.findViewById(R.id.search_case_sensitive)).setChecked(true);
    // With case sensitivity on, "god" matches nothing, and the list holds one " No results found"
    // row.
    find(search, "god");
    ListView results = (ListView) search.findViewById(R.id.search_result);
    assertEquals(1, results.getCount());
    assertEquals(" No results found", results.getItemAtPosition(0).toString());
  }

  @Test
  public void libraryDrawerSwitchesToAnotherBook() {
    open("TOP");
    Panel library = openDrawer(R.id.library_drawer);
    ExpandableListView books = (ExpandableListView) library.getContent();
    books.expandGroup(0);
    // performItemClick needs a view and a flat position, so group 0 child 1 is converted through
    // its packed position.
    books.performItemClick(new View(browser), books.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 1)), 0);
    settle();
    BookView book = BookManager.getInstance().getCurrentBook();
    assertTrue(book instanceof BibleBookView);
    assertEquals("KJV", book.getReader().getDescription());
  }

  @Test
  public void aDoubleTapHidesTheBarsAndAnotherShowsThemInMode2() {
    DictionaryPage page = open("TOP");
    // Mode 2 is stored after the page is open, and the double taps still follow it, toggling the
    // top overlay and footer between GONE and VISIBLE.
    PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putInt("Mode", 2).commit();
    doubleTap(page.topicList);
    assertEquals(View.GONE, page.rootView.findViewById(R.id.top_overlay).getVisibility());
    assertEquals(View.GONE, page.footerView.getVisibility());
    doubleTap(page.topicList);
    assertEquals(View.VISIBLE, page.rootView.findViewById(R.id.top_overlay).getVisibility());
    assertEquals(View.VISIBLE, page.footerView.getVisibility());
  }

  /** Starts Browser and opens the dictionary named code from the library drawer of its Bible view. */
  private DictionaryPage open(String code) {
    browser = startBrowser().get();
    Panel library = (Panel) browser.findViewById(R.id.library_handle).getParent();
    library.getHandle().performClick();
    settle();
    ExpandableListView books = (ExpandableListView) library.getContent();
    ExpandableListAdapter adapter = books.getExpandableListAdapter();
    books.expandGroup(1);
    int child = 0;
    // Steps through group 1's children until one's catalogue name equals code, so code must be in
    // that group.
    while (!code.equals(((CatalogueEntry) adapter.getChild(1, child)).getName())) {
      child++;
    }
    // A bare View is passed as the clicked view; the flat position takes the expanded group into
    // account.
    books.performItemClick(new View(browser), books.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, child)), 0);
    settle();
    return (DictionaryPage) BookManager.getInstance().getCurrentBook();
  }

  /** Opens the search screen with the search button of the tools drawer. */
  private Search openSearch() {
    // Child 1 of the tools grid is the search button; the Search activity is then built from the
    // Intent it started.
    Panel tools = openDrawer(R.id.slider);
    ((GridView) tools.getContent()).getChildAt(1).performClick();
    settle();
    return Robolectric.buildActivity(Search.class, shadowOf(browser).getNextStartedActivity()).setup().get();
  }

  private static void find(Search search, String term) {
    ((AutoCompleteTextView) search.findViewById(R.id.phrase)).setText(term);
    search.findViewById(R.id.searchok).performClick();
    settle();
  }

  private Panel openDrawer(int id) {
    Panel drawer = (Panel) browser.findViewById(id);
    drawer.getHandle().performClick();
    settle();
    return drawer;
  }

  /** Moves a finger across the view from x = from to x = to within 40 ms. */
  private static void swipe(View view, float from, float to) {
    // Calls the listener directly instead of dispatching, so only that listener sees the events; y
    // stays at 200 and the MOVE is at the midpoint.
    View.OnTouchListener listener = shadowOf(view).getOnTouchListener();
    long start = SystemClock.uptimeMillis();
    listener.onTouch(view, MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, from, 200, 0));
    listener.onTouch(view, MotionEvent.obtain(start, start + 20, MotionEvent.ACTION_MOVE, (from + to) / 2, 200, 0));
    listener.onTouch(view, MotionEvent.obtain(start, start + 40, MotionEvent.ACTION_UP, to, 200, 0));
  }

  /** Taps the view twice, 100 ms apart. */
  private static void doubleTap(View view) {
    View.OnTouchListener listener = shadowOf(view).getOnTouchListener();
    long start = SystemClock.uptimeMillis();
    // The second down comes 120 ms after the first, and each is lifted 20 ms after it lands.
    for (long down : new long[] {start, start + 120}) {
      listener.onTouch(view, MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 100, 200, 0));
      listener.onTouch(view, MotionEvent.obtain(down, down + 20, MotionEvent.ACTION_UP, 100, 200, 0));
    }
  }

  private TextView row(DictionaryPage page, int position) {
    // getChildAt counts only visible children, so the list position is offset by the first visible
    // one.
    return (TextView) page.topicList.getChildAt(position - page.topicList.getFirstVisiblePosition());
  }

  private static ClickableSpan link(TextView view) {
    Spanned text = (Spanned) view.getText();
    // Returns the first ClickableSpan; a view with none gives an empty array, and indexing it
    // throws.
    return text.getSpans(0, text.length(), ClickableSpan.class)[0];
  }

  private static void save(String key, String value) {
    // commit() writes synchronously, so the value is in place before the next Browser reads it.
    PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString(key, value).commit();
  }
}
