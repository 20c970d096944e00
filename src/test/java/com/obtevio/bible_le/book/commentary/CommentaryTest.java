/*
 * Exercises the commentary view inside the Browser under Robolectric. Each test stores a start
 * place in the CommentaryReference preference, opens the sample commentary from the Library, and
 * then drives drawers, the selector, arrows, swipes, links and the commentary Search screen.
 * References are four numbers. Helpers read state back from the live views: text() flattens the
 * content area, grid() and pick() work the selector grid, and tool() returns the Intent a
 * tools-drawer button started so the test can build that activity itself. controller and browser
 * are set by openCommentary(), and every helper after it relies on them.
 */
package com.obtevio.bible_le.book.commentary;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.obtevio.bible_le.AppTestCase;
import com.obtevio.bible_le.BookManager;
import com.obtevio.bible_le.Browser;
import com.obtevio.bible_le.Library;
import com.obtevio.bible_le.R;
import com.obtevio.bible_le.book.bible.BibleBookView;
import com.obtevio.bible_le.book.bible.ImageLinkSpan;
import com.obtevio.bible_le.book.bible.TableViewSpan;
import com.obtevio.bible_le.widget.Panel;

import java.io.File;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommentaryTest extends AppTestCase {
  /**
   * Kept so tests can pause and resume the Browser around an activity they start, letting it take
   * up that activity's result on resume.
   */
  private ActivityController<Browser> controller;
  private Browser browser;

  /** Starts the browser and opens the sample commentary from the library, at the place saved last. */
  private CommentaryView openCommentary(String savedPlace) {
    // commit() writes synchronously, so the place is stored before startBrowser() and the
    // commentary opens there.
    PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
        .putString("CommentaryReference", savedPlace).commit();
    controller = startBrowser();
    browser = controller.get();
    Library library = Robolectric.buildActivity(Library.class, tool(0)).setup().get();
    idle();
    ExpandableListView list = (ExpandableListView) library.findViewById(R.id.library_expandable_list);
    // Clicking child 0 of group 2 raises an AlertDialog; its neutral button opens the book, which
    // then becomes the current book.
    childView(list, 2, 0).performClick();
    ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
    idle();
    return (CommentaryView) BookManager.getInstance().getCurrentBook();
  }

  /** Clicks a button of the tools drawer and returns the Intent that it started. */
  private Intent tool(int index) {
    click(R.id.slider);
    GridView grid = (GridView) ((Panel) browser.findViewById(R.id.slider)).getContent();
    // The button view is made through the adapter instead of taken from the grid's children, so
    // this works whether or not the grid has been laid out.
    grid.getAdapter().getView(index, null, grid).performClick();
    idle();
    return shadowOf(browser).getNextStartedActivity();
  }

  private void click(int panel) {
    ((Panel) browser.findViewById(panel)).getHandle().performClick();
    idle();
  }

  private static View childView(ExpandableListView list, int group, int child) {
    // Builds the child view straight from the adapter, so the group need not be expanded first.
    return list.getExpandableListAdapter().getChildView(group, child, false, null, list);
  }

  private String content() {
    return text(browser.findViewById(R.id.content));
  }

  private static String text(View view) {
    if (view instanceof TextView) {
      return ((TextView) view).getText().toString();
    }
    StringBuilder text = new StringBuilder();
    // Each child of a ViewGroup adds its text and a newline, so a first child with no text gives
    // the leading "\n" seen in expected content; a leaf that is not a TextView adds nothing.
    for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
      text.append(text(((ViewGroup) view).getChildAt(i))).append('\n');
    }
    return text.toString();
  }

  /** Clicks the grid button of the selector that reads label. */
  private void pick(String label) {
    GridView grid = (GridView) browser.findViewById(R.id.gridview_grid);
    for (int i = 0; i < grid.getAdapter().getCount(); i++) {
      ViewGroup button = (ViewGroup) grid.getAdapter().getView(i, null, grid);
      // Child 2 of each grid button carries the label and takes the click; fail() reports how many
      // buttons were searched.
      if (label.equals(text(button.getChildAt(2)))) {
        button.getChildAt(2).performClick();
        idle();
        return;
      }
    }
    fail(label + " not in " + grid.getAdapter().getCount());
  }

  private String grid() {
    GridView grid = (GridView) browser.findViewById(R.id.gridview_grid);
    StringBuilder labels = new StringBuilder();
    for (int i = 0; i < grid.getAdapter().getCount(); i++) {
      // Items are joined by their toString with a trailing comma, e.g. "1,2," for a book with two
      // chapters.
      labels.append(grid.getAdapter().getItem(i)).append(',');
    }
    return labels.toString();
  }

  private void chooseMode(int position) {
    click(R.id.ModePanel);
    ListView modes = (ListView) ((Panel) browser.findViewById(R.id.ModePanel)).getContent();
    // Clicks with no view and id 0; the position picks the mode, e.g. position 3 makes the current
    // mode read "Verse commentary" (modeChoosesTheSectionShown).
    modes.performItemClick(null, position, 0);
    idle();
  }

  private <T> T span(Class<T> type) {
    ViewGroup content = (ViewGroup) browser.findViewById(R.id.content);
    for (int i = 0; i < content.getChildCount(); i++) {
      // Every child of the content area is cast to TextView; the first span of the type in child
      // order is returned, or null when no child carries one.
      CharSequence text = ((TextView) content.getChildAt(i)).getText();
      if (text instanceof Spanned) {
        T[] spans = ((Spanned) text).getSpans(0, text.length(), type);
        if (spans.length > 0) {
          return spans[0];
        }
      }
    }
    return null;
  }

  @Test
  public void opensAtTheSavedPlaceWithItsTableAndImageLinks() {
    CommentaryView view = openCommentary("1 1 2 1");
    assertEquals("1 1 2 1", view.getReference().toString());
    String content = content();
    assertTrue(content, content.contains("Book commentary\n\nGenesis is the book of beginnings"));
    assertTrue(content, content.contains("Chapter commentary\n\nThe seventh day ends"));
    assertTrue(content, content.contains("The days side by side: See table: The days of creation"));
    assertTrue(content, content.contains("Verse commentary\n\nThe work of the six days is complete."));

    ((TableViewSpan) span(TableViewSpan.class)).onClick(null);
    // The span was clicked with a null view; the Intent it starts carries the table as the first
    // element of the Data string array.
    Intent table = shadowOf(browser).getNextStartedActivity();
    assertEquals("com.obtevio.intent.action.TABLEVIEW", table.getAction());
    assertTrue(table.getStringArrayExtra("Data")[0].contains("===1The days of creation ===2Day"));
    ((ImageLinkSpan) span(ImageLinkSpan.class)).onClick(null);
    Intent image = shadowOf(browser).getNextStartedActivity();
    assertEquals("SCN/.creation.png", image.getStringExtra("ImageName"));
    assertTrue(new File(books, "SCN/creation.png").exists());
  }

  @Test
  public void selectorPicksTestamentBookChapterAndVerse() {
    CommentaryView view = openCommentary("1 1 1 1");
    click(R.id.Selector);
    // The selector starts at the testaments, and each pick moves one level down: testament, book,
    // chapter, verse.
    assertEquals("Old Testament,New Testament,", grid());
    pick("New Testament");
    assertEquals("Matthew,Mark,Luke,John,", grid());
    // gobackward returns one level to the testaments, and goforward returns to the book list
    // without a new pick.
    browser.findViewById(R.id.gobackward).performClick();
    assertEquals("Old Testament,New Testament,", grid());
    browser.findViewById(R.id.goforward).performClick();
    pick("John");
    assertEquals("1,2,", grid());
    pick("2");
    assertEquals("1,2,3,4,", grid());
    pick("3");
    // Picking the verse gives "2 4 2 3": New Testament, John as the fourth of its books, chapter
    // 2, verse 3. The selector panel closes.
    assertEquals("2 4 2 3", view.getReference().toString());
    assertFalse(((Panel) browser.findViewById(R.id.Selector)).isOpen());
    assertTrue(content(), content().contains("When the wine runs out"));
  }

  @Test
  public void arrowsAndSwipesStepByTheChosenSection() {
    CommentaryView view = openCommentary("1 1 1 5");
    View entry = ((ViewGroup) browser.findViewById(R.id.content)).getChildAt(1);
    long now = SystemClock.uptimeMillis();
    // A down and an up at one spot 50 ms apart count as a tap, which shows the right arrow.
    entry.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 300, 100, 0));
    entry.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 300, 100, 0));
    assertEquals(View.VISIBLE, browser.findViewById(R.id.arrow_right_cv).getVisibility());
    // Down at x=300 and up at x=100 within 40 ms is a right-to-left swipe; from "1 1 1 5" it moves
    // to "1 1 2 1", the first verse of the next chapter.
    entry.dispatchTouchEvent(MotionEvent.obtain(now, now + 500, MotionEvent.ACTION_DOWN, 300, 100, 0));
    entry.dispatchTouchEvent(MotionEvent.obtain(now, now + 520, MotionEvent.ACTION_MOVE, 200, 100, 0));
    entry.dispatchTouchEvent(MotionEvent.obtain(now, now + 540, MotionEvent.ACTION_UP, 100, 100, 0));
    idle();
    assertEquals("1 1 2 1", view.getReference().toString());

    // In mode 2 the left arrow goes from "1 1 2 1" back to "1 1 1 1"; in mode 1 the right arrow
    // then goes to "2 1 1 1", whose content is Matthew's.
    chooseMode(2);
    browser.findViewById(R.id.arrow_left_cv).performClick();
    idle();
    assertEquals("1 1 1 1", view.getReference().toString());
    chooseMode(1);
    browser.findViewById(R.id.arrow_right_cv).performClick();
    idle();
    assertEquals("2 1 1 1", view.getReference().toString());
    assertTrue(content(), content().contains("Matthew shows Jesus"));
  }

  @Test
  public void modeChoosesTheSectionShown() {
    openCommentary("2 2 1 1");
    // Reference "2 2 1 1" has no book commentary, so the message shows for that section; mode 3
    // shows only the verse section, which then leads the content.
    assertTrue(content(), content().contains("No commentary on this book."));
    chooseMode(3);
    assertEquals("Verse commentary", text(browser.findViewById(R.id.current_mode)));
    assertTrue(content(), content().startsWith("\nVerse commentary\n\nMark begins at once"));
  }

  @Test
  public void resourceDrawerSwitchesBookAndOffersToInstall() {
    openCommentary("1 1 1 1");
    click(R.id.HistoryPanel);
    ExpandableListView list = (ExpandableListView) ((Panel) browser.findViewById(R.id.HistoryPanel)).getContent();
    // With only group 2 expanded, flat positions 0 to 2 are the groups and 3 and 4 are its two
    // children, so position 4 is Sample Study Notes.
    list.expandGroup(2);
    assertEquals("Sample Study Notes", text(childView(list, 2, 1)));
    list.performItemClick(null, 4, 0);
    idle();
    Dialog confirm = ShadowDialog.getLatestDialog();
    // Confirming the dialog starts an install Intent naming the book code STN instead of opening
    // the book.
    confirm.findViewById(R.id.ok).performClick();
    Intent install = shadowOf(browser).getNextStartedActivity();
    assertEquals("STN", install.getStringExtra("InstallBook"));

    // Expanding group 0 puts its child 0 at flat position 1, a Bible, which becomes the current
    // book.
    list.expandGroup(0);
    list.performItemClick(null, 1, 0);
    idle();
    assertTrue(BookManager.getInstance().getCurrentBook() instanceof BibleBookView);
  }

  @Test
  public void searchFindsEntriesAndAResultOpensIt() {
    Search search = openSearch();
    // The Browser is paused while Search runs, so the later resume() lets it apply the chosen
    // result.
    controller.pause();
    // Scope 0 searches everything; the two hits are the chapter entry "2 4 2 0" and the verse
    // entry "2 4 2 1", as the row texts "John 2" and "John 2:1" show.
    assertEquals("2 4 2 0,2 4 2 1,", search(search, "Cana", R.id.search_anyword, false, 0));
    ListView results = (ListView) search.findViewById(R.id.search_result);
    assertEquals("John 2 The second chapter tells of the first sign, at Cana...", text(results.getAdapter().getView(0, null, results)));
    assertEquals("John 2:1 A wedding in Cana is the setting of the first sign...", text(results.getAdapter().getView(1, null, results)));
    // Tapping the chapter entry (verse 0) opens the view at "2 4 2 1", verse 1 of that chapter,
    // showing only the chapter commentary.
    results.performItemClick(null, 0, 0);
    assertTrue(search.isFinishing());
    idle();
    controller.resume();
    idle();
    assertEquals("2 4 2 1", ((CommentaryView) BookManager.getInstance().getCurrentBook()).getReference().toString());
    assertEquals("\nChapter commentary\n\nThe second chapter tells of the first sign, at Cana. \n\n", content());
  }

  private Search openSearch() {
    openCommentary("1 1 1 1");
    return Robolectric.buildActivity(Search.class, tool(1)).setup().get();
  }

  /** Runs a search from the form and returns the references of its result rows. */
  private static String search(Search search, String phrase, int mode, boolean caseSensitive, int scope) {
    // While results show, the phrase row is hidden; searchagain restores the form before it is
    // refilled.
    if (search.findViewById(R.id.search_phraserow).getVisibility() != View.VISIBLE) {
      search.findViewById(R.id.searchagain).performClick();
    }
    ((TextView) search.findViewById(R.id.phrase)).setText(phrase);
    ((RadioGroup) search.findViewById(R.id.search_filter)).check(mode);
    ((CheckBox) search.findViewById(R.id.search_case_sensitive)).setChecked(caseSensitive);
    ((Spinner) search.findViewById(R.id.search_scope)).setSelection(scope);
    search.findViewById(R.id.searchok).performClick();
    idle();
    ListView results = (ListView) search.findViewById(R.id.search_result);
    StringBuilder rows = new StringBuilder();
    for (int i = 0; i < results.getAdapter().getCount(); i++) {
      // Each row's ResultItem reference is joined with a trailing comma; a search with no hits
      // yields the one row "0 0 0 0".
      rows.append(((ResultItem) results.getAdapter().getItem(i)).getReference()).append(',');
    }
    return rows.toString();
  }

  @Test
  public void searchModesCaseScopeAndHistory() {
    Search search = openSearch();
    assertEquals("1 1 1 3,1 1 1 4,1 1 2 0,2 4 1 4,2 4 1 5,", search(search, "light", R.id.search_anyword, false, 0));
    assertEquals("1 1 1 3,2 4 1 4,2 4 1 5,", search(search, "light", R.id.search_anyword, true, 0));
    // Scope 2 keeps only the references starting with 2 and scope 3 only those starting with 1,
    // out of the five found with scope 0.
    assertEquals("2 4 1 4,2 4 1 5,", search(search, "light", R.id.search_anyword, false, 2));
    assertEquals("1 1 1 3,1 1 1 4,1 1 2 0,", search(search, "light", R.id.search_anyword, false, 3));
    assertEquals("1 1 1 4,2 4 1 5,", search(search, "light darkness", R.id.search_allwords, false, 0));
    assertEquals("1 1 1 3,", search(search, "the first thing made", R.id.search_exactphrase, false, 0));
    // Boolean words are uppercase here: AND gives 1 1 1 4 and 2 4 1 5 (as all-words did above),
    // and NOT shining drops 2 4 1 5.
    assertEquals("1 1 1 4,", search(search, "light AND darkness NOT shining", R.id.search_boolean, false, 0));
    assertEquals("2 4 2 1,2 4 2 3,", search(search, "wedding OR wine", R.id.search_boolean, false, 0));
    // No entry has both words, so the result is the single "0 0 0 0" placeholder row.
    assertEquals("0 0 0 0,", search(search, "wedding wine", R.id.search_allwords, false, 0));

    search.findViewById(R.id.searchagain).performClick();
    assertEquals(View.VISIBLE, search.findViewById(R.id.search_phraserow).getVisibility());
    assertEquals(View.GONE, search.findViewById(R.id.search_result).getVisibility());
    AutoCompleteTextView phrase = (AutoCompleteTextView) search.findViewById(R.id.phrase);
    // Typing "li" offers the three distinct terms that match, newest first; "light", searched four
    // times above, is offered once.
    phrase.setText("li");
    idle();
    ListAdapter history = phrase.getAdapter();
    assertEquals(3, history.getCount());
    assertEquals("light AND darkness NOT shining", history.getItem(0));
    assertEquals("light", history.getItem(2));
  }

  @Test
  public void bibleViewOpensTheCommentaryAtTheSelectedVerse() {
    controller = startBrowser();
    browser = controller.get();
    ArrayList<View> rows = new ArrayList<View>();
    browser.getWindow().getDecorView().findViewsWithText(rows, "Let there be light", View.FIND_VIEWS_WITH_TEXT);
    Spanned verse = (Spanned) ((TextView) rows.get(0)).getText();
    // The first '3' in the verse text is taken as the verse number; clicking its ClickableSpan
    // selects that verse.
    int number = verse.toString().indexOf('3');
    verse.getSpans(number, number + 1, ClickableSpan.class)[0].onClick(rows.get(0));
    click(R.id.bottom_overlay);
    GridView buttons = (GridView) ((Panel) browser.findViewById(R.id.bottom_overlay)).getContent();
    // Button 6 of the bottom overlay starts the Library; picking child 0 of group 0 there finishes
    // it and opens the commentary at the selected verse, "1 1 1 3".
    buttons.getAdapter().getView(6, null, buttons).performClick();
    idle();
    Library library = Robolectric.buildActivity(Library.class, shadowOf(browser).getNextStartedActivity()).setup().get();
    childView((ExpandableListView) library.findViewById(R.id.library_expandable_list), 0, 0).performClick();
    idle();
    assertTrue(library.isFinishing());
    CommentaryView view = (CommentaryView) BookManager.getInstance().getCurrentBook();
    assertEquals("1 1 1 3", view.getReference().toString());
    assertTrue(content(), content().startsWith("\nVerse commentary\n\nGod speaks and it is done"));
  }
}
