/*
 * Opens each screen the Bible view leads to under Robolectric: parallel view, cross references,
 * the Strong's dictionary, table and image viewers, book introduction, selected verses with add
 * verse, session notes and the downloads view. Each screen is built from the Intent the app
 * starts. startAt stores a reading position in preferences before Browser starts, so the spans a
 * test taps are on screen. find, tap, texts, rows and choose walk view trees depth-first to read
 * or click what a user would. The installer test holds a download on a relay socket at port 8470
 * until the downloads screen has been inspected.
 */
package com.obtevio.bible_le.book.bible;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.ZoomButtonsController;

import bookserver.BookServer;

import com.obtevio.bible_le.AppTestCase;
import com.obtevio.bible_le.BookManager;
import com.obtevio.bible_le.Browser;
import com.obtevio.bible_le.Library;
import com.obtevio.bible_le.NoteEditor;
import com.obtevio.bible_le.R;
import com.obtevio.bible_le.SessionEditor;
import com.obtevio.bible_le.entity.Note;
import com.obtevio.bible_le.entity.Session;
import com.obtevio.bible_le.entity.SessionReference;
import com.obtevio.bible_le.entity.VerseSelectionItem;
import com.obtevio.bible_le.util.BibleUtils;
import com.obtevio.bible_le.widget.Panel;
import com.obtevio.query.Record;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.function.Predicate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowZoomButtonsController;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The screens the Bible view opens, each opened by the Intent the app builds, on the sample books. */
@RunWith(RobolectricTestRunner.class)
public class BibleScreensTest extends AppTestCase {

  /**
   * Set by startAt; selectionBar, openFromSpan and shownPosition use it, so startAt runs first in
   * every test that needs Browser.
   */
  private ActivityController<Browser> browser;

  /**
   * The reference is four numbers separated by spaces, such as "1 1 2 1" for Genesis 2:1. commit
   * writes it before Browser is built, so Browser opens there.
   */
  private void startAt(String reference) {
    PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
        .putString("BibleReference", reference).commit();
    browser = startBrowser();
  }

  private static <T extends Activity> T open(Class<T> type, Intent intent) {
    T activity = Robolectric.buildActivity(type, intent).setup().get();
    // setup runs the screen to resumed; idle then runs the work it posted, such as filling lists.
    idle();
    return activity;
  }

  /** The first view under root, in drawing order, that passes the test. */
  private static View find(View root, Predicate<View> test) {
    if (test.test(root)) {
      return root;
    }
    for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
      View found = find(((ViewGroup) root).getChildAt(i), test);
      if (found != null) {
        return found;
      }
    }
    return null;
  }

  private static TextView withText(View root, String text) {
    // Compares trimmed text, so a cell reading " Rest " matches "Rest"; returns null when no view
    // matches.
    return (TextView) find(root, v -> v instanceof TextView && ((TextView) v).getText().toString().trim().equals(text));
  }

  /**
   * Empty for views that aren't TextViews and for unstyled text, so callers test the length
   * without null checks.
   */
  private static Object[] spans(View view, Class<?> type) {
    CharSequence text = view instanceof TextView ? ((TextView) view).getText() : null;
    return text instanceof Spanned ? ((Spanned) text).getSpans(0, text.length(), type) : new Object[0];
  }

  /** Taps the first span of the type in the views under root. */
  private static void tap(View root, Class<? extends ClickableSpan> type) {
    View widget = find(root, v -> spans(v, type).length > 0);
    ((ClickableSpan) spans(widget, type)[0]).onClick(widget);
    idle();
  }

  /** The texts of the visible text views under root, buttons aside. */
  private static List<String> texts(View root) {
    List<String> texts = new ArrayList<String>();
    find(root, v -> {
      // Only each view's own visibility is tested, and buttons are left out, so a screen's button
      // labels don't mix with its texts.
      if (v instanceof TextView && !(v instanceof Button) && v.getVisibility() == View.VISIBLE) {
        texts.add(((TextView) v).getText().toString().trim());
      }
      return false;
    });
    return texts;
  }

  /** The first text of each row of a list, as its adapter draws it. */
  private static List<String> rows(ListView list) {
    List<String> rows = new ArrayList<String>();
    for (int i = 0; i < list.getAdapter().getCount(); i++) {
      // Each row is built fresh by the adapter, including rows not laid out on screen; only its
      // first text is kept.
      rows.add(texts(list.getAdapter().getView(i, null, list)).get(0));
    }
    return rows;
  }

  /** Clicks the button of the grid item that shows the label, whether or not it is scrolled into view. */
  private static void choose(AdapterView<?> grid, String label) {
    ListAdapter items = (ListAdapter) grid.getAdapter();
    for (int i = 0; i < items.getCount(); i++) {
      Object item = items.getItem(i);
      // Items that are TextViews match on their text; any other item matches on String.valueOf.
      // Matching the adapter's items, not views on screen, reaches items scrolled out of view.
      if (label.equals(item instanceof TextView ? ((TextView) item).getText().toString() : String.valueOf(item))) {
        // Clicks the first Button in a freshly built view of the matched item.
        find(items.getView(i, null, grid), v -> v instanceof Button).performClick();
        idle();
        return;
      }
    }
    fail("no item " + label);
  }

  /** Taps verse numbers, opens the selection bar that then shows on the right and taps one of its buttons. */
  private Intent selectionBar(String button, int... verses) {
    for (int verse : verses) {
      // A verse is found by the text that starts with its number and a space, so verse 3 matches
      // "3 God said…", and its VerseSpan is tapped.
      tap(find(browser.get().getWindow().getDecorView(), v -> spans(v, VerseSpan.class).length > 0
          && ((TextView) v).getText().toString().trim().startsWith(verse + " ")), VerseSpan.class);
    }
    Panel bar = (Panel) browser.get().findViewById(R.id.bottom_overlay);
    bar.getHandle().performClick();
    idle();
    choose((GridView) bar.getContent(), button);
    // The intent the chosen button started is what tests build the next screen from.
    return shadowOf(browser.get()).getNextStartedActivity();
  }

  /** Taps the first span of the type on the Bible view and opens the screen it starts. */
  private <T extends Activity> T openFromSpan(Class<? extends ClickableSpan> span, Class<T> screen) {
    tap(browser.get().getWindow().getDecorView(), span);
    return open(screen, shadowOf(browser.get()).getNextStartedActivity());
  }

  private String shownPosition() {
    // Pausing and resuming Browser, as when a started screen finishes, lets it take up the
    // position that screen saved before it is read.
    browser.pause().resume();
    idle();
    return BookManager.getInstance().getCurrentBook().getCurrent().toString();
  }

  @Test
  public void parallelViewShowsEveryBibleAtTheSelectedVerse() {
    startAt("1 1 1 1");
    // Selecting verse 3 opens the parallel view at Genesis 1:3, with one row per book in the order
    // WEB, KJV, SCN, each prefixed by its short name.
    ParallelView parallel = open(ParallelView.class, selectionBar("Parallel view", 3));
    assertEquals(Arrays.asList("(WEB) 3 God said, \"Let there be light,\" and there was light. (a)",
        "(KJV) 3 And God said, Let there be light: and there was light.",
        "(SCN) God speaks and it is done: the first thing made is light."), rows((ListView) parallel.findViewById(R.id.ParallelList)));
    assertEquals("Genesis 1:3", ((TextView) parallel.findViewById(R.id.SelectionText)).getText().toString());
  }

  @Test
  public void parallelViewStepsChaptersAndSavesWhereItIs() {
    startAt("1 1 1 1");
    ParallelView parallel = open(ParallelView.class, selectionBar("Parallel view", 5));
    ListView list = (ListView) parallel.findViewById(R.id.ParallelList);
    // From Genesis 1:5, next goes to the first verse of the following chapter, 2:1; previous goes
    // back to chapter 1, verse 1.
    parallel.findViewById(R.id.NextButton).performClick();
    idle();
    assertEquals("Genesis 2:1", ((TextView) parallel.findViewById(R.id.SelectionText)).getText().toString());
    assertEquals("(KJV) 1 Thus the heavens and the earth were finished, and all the host of them.", rows(list).get(1));
    parallel.findViewById(R.id.PreviousButton).performClick();
    idle();
    assertEquals("(KJV) 1 In the beginning God created the heaven and the earth.", rows(list).get(1));
    parallel.findViewById(R.id.NextButton).performClick();
    idle();
    parallel.findViewById(R.id.ParallelSave).performClick();
    // Save finishes the screen, and Browser then shows Genesis 2:1 ("1 1 2 1").
    assertTrue(parallel.isFinishing());
    assertEquals("1 1 2 1", shownPosition());
  }

  @Test
  public void parallelViewChoosesAPassageStepByStep() {
    startAt("1 1 1 1");
    ParallelView parallel = open(ParallelView.class, selectionBar("Parallel view", 1));
    ((Panel) parallel.findViewById(R.id.PanelSelection)).getHandle().performClick();
    idle();
    GridView grid = (GridView) parallel.findViewById(R.id.ButtonGrid);
    choose(grid, "New Testament");
    choose(grid, "John");
    // At this step the grid shows 6 columns. After ParallelDecrease it shows 2, and John must be
    // chosen again before chapter 2 and verse 3.
    assertEquals(6, grid.getNumColumns());
    parallel.findViewById(R.id.ParallelDecrease).performClick();
    idle();
    assertEquals(2, grid.getNumColumns());
    choose(grid, "John");
    choose(grid, "2");
    choose(grid, "3");
    assertEquals(Arrays.asList("(WEB) 3 When the wine ran out, Jesus' mother said to him, \"They have no wine.\"",
        "(KJV) 3 And when they wanted wine, the mother of Jesus saith unto him, They have no wine.",
        "(SCN) When the wine runs out, his mother brings the need to him."), rows((ListView) parallel.findViewById(R.id.ParallelList)));
  }

  @Test
  public void parallelViewKeepsTheChosenBooks() {
    startAt("1 1 1 1");
    ParallelView parallel = open(ParallelView.class, selectionBar("Parallel view", 1));
    Panel books = (Panel) parallel.findViewById(R.id.ParallelListHandle).getParent();
    books.getHandle().performClick();
    idle();
    ListView list = (ListView) books.getContent();
    // The book list offers four books, Sample Study Notes among them, although only three showed
    // in the parallel rows.
    assertEquals(Arrays.asList("World English Bible (sample)", "King James Version (sample)", "Sample Commentary",
        "Sample Study Notes"), rows(list));
    // Clicking position 1 takes KJV out of the parallel rows, leaving WEB and SCN; the digits
    // after words in the WEB row are its Strong's numbers.
    list.performItemClick(list.getChildAt(1), 1, 1);
    books.getHandle().performClick();
    idle();
    List<String> rows = Arrays.asList("(WEB) 1 In the beginning, God430 created1254 the heavens and the earth. (a)",
        "(SCN) The first words name God as the maker of all that is, before anything else existed.");
    assertEquals(rows, rows((ListView) parallel.findViewById(R.id.ParallelList)));
    parallel.finish();
    // A parallel view opened afresh shows the same two books, so the choice outlives the screen.
    parallel = open(ParallelView.class, selectionBar("Parallel view"));
    assertEquals(rows, rows((ListView) parallel.findViewById(R.id.ParallelList)));
  }

  @Test
  public void crossReferenceListOpensItsPassage() {
    startAt("1 1 1 1");
    CrossReferenceList references = openFromSpan(CrossReferenceSpan.class, CrossReferenceList.class);
    assertEquals("Cross references of Genesis 1:1", references.getTitle().toString());
    // Each reference is a TableLayout row: its header holds the reference label and an expand
    // control, and its second child gets the verse text once expanded.
    TableLayout row = (TableLayout) ((ListView) references.findViewById(R.id.crossReferenceList)).getChildAt(0);
    ViewGroup header = (ViewGroup) row.getChildAt(0);
    assertEquals("John 1:1", ((TextView) header.getChildAt(0)).getText().toString());
    header.getChildAt(1).performClick();
    assertEquals("1 In the beginning was the Word, and the Word was with God, and the Word was God.",
        ((TextView) row.getChildAt(1)).getText().toString().trim());
    // Clicking the label finishes the list and moves Browser to John 1:1 ("2 4 1 1").
    header.getChildAt(0).performClick();
    assertTrue(references.isFinishing());
    assertEquals("2 4 1 1", shownPosition());
  }

  @Test
  public void dictionaryWordViewerShowsTheStrongsEntryWithItsLinks() {
    startAt("1 1 1 1");
    DictionaryWordViewer entry = openFromSpan(DictionaryWordSpan.class, DictionaryWordViewer.class);
    // Label and value texts of the entry for number 430, in drawing order, as texts collects them
    // from the title's parent.
    assertEquals(Arrays.asList("Number and word", "430", "\u05d0\u05dc\u05d4\u05d9\u05dd", "Transliteration", "elohim",
        "Definition", "God; gods; the true God, and also used of rulers and judges. The plural of 433.", "Translated as",
        "God (2346) gods (244)"), texts((View) entry.findViewById(R.id.DictionaryTitleLabel).getParent()));
    // The definition mentions 433 as a link; tapping it opens another viewer on that entry, with
    // its previous button visible.
    tap(entry.findViewById(R.id.DictionaryDefinitionText), DictionaryWordSpan.class);
    DictionaryWordViewer linked = open(DictionaryWordViewer.class, shadowOf(entry).getNextStartedActivity());
    assertEquals("433", ((TextView) linked.findViewById(R.id.DictionaryTitleText)).getText().toString());
    assertEquals("eloah", ((TextView) linked.findViewById(R.id.DictionaryVersesText)).getText().toString());
    assertEquals(View.VISIBLE, linked.findViewById(R.id.PreviousButton).getVisibility());
  }

  @Test
  public void tableViewShowsTheTableAndZooms() {
    startAt("1 1 2 1");
    TableView table = openFromSpan(TableViewSpan.class, TableView.class);
    assertEquals("The days of creation", table.getTitle().toString().trim());
    // The table screen's root view, whose direct Button children are gathered below in layout
    // order.
    ViewGroup screen = (ViewGroup) ((ViewGroup) table.findViewById(android.R.id.content)).getChildAt(0);
    assertEquals(Arrays.asList("Day", "What God made", "1", "Light, day and night", "2", "The sky", "3", "Land, seas and plants",
        "4", "Sun, moon and stars", "5", "Sea creatures and birds", "6", "Land animals and people", "7", "Rest"), texts(screen));
    List<View> buttons = new ArrayList<View>();
    for (int i = 0; i < screen.getChildCount(); i++) {
      if (screen.getChildAt(i) instanceof Button) {
        buttons.add(screen.getChildAt(i));
      }
    }
    TextView cell = withText(screen, "Rest");
    buttons.get(0).performClick();
    buttons.get(0).performClick();
    // Two presses of the first button bring the text to 22; one press of the third lowers it by
    // one to 21. The second button closes the screen.
    assertEquals(22f, cell.getTextSize(), 0.01f);
    buttons.get(2).performClick();
    assertEquals(21f, cell.getTextSize(), 0.01f);
    buttons.get(1).performClick();
    assertTrue(table.isFinishing());
  }

  /** Robolectric's zoom buttons lack the calls that show them and enable their buttons. */
  @Implements(ZoomButtonsController.class)
  public static class ShadowZoomButtons extends ShadowZoomButtonsController {
    /**
     * False until setVisible is called; isVisible reports the last value set.
     */
    private boolean visible;

    @Implementation
    protected void setVisible(boolean visible) {
      this.visible = visible;
    }

    @Implementation
    protected boolean isVisible() {
      return visible;
    }

    /**
     * Empty bodies replace Robolectric's versions of the enable calls.
     */
    @Implementation
    protected void setZoomInEnabled(boolean enabled) {
    }

    @Implementation
    protected void setZoomOutEnabled(boolean enabled) {
    }
  }

  private static void touch(View view, int action, float x, float y) {
    // Down time 0, event time now and no meta state; the same helper sends down, move and up.
    view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0));
  }

  @Test
  @Config(shadows = ShadowZoomButtons.class)
  public void bibleImageViewShowsTheImageWithZoomAndScroll() {
    startAt("1 1 2 1");
    BibleImageView image = openFromSpan(ImageLinkSpan.class, BibleImageView.class);
    ImageView view = (ImageView) ((ViewGroup) image.findViewById(android.R.id.content)).getChildAt(0);
    // The image link's bitmap is 96 pixels wide.
    assertEquals(96, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());
    // A tap (down and up at one point) shows the zoom controls, and two zoom-in clicks hide them
    // again.
    touch(view, MotionEvent.ACTION_DOWN, 100, 100);
    touch(view, MotionEvent.ACTION_UP, 100, 100);
    assertTrue(image.zoomController.isVisible());
    ShadowZoomButtons zoom = (ShadowZoomButtons) Shadow.extract(image.zoomController);
    zoom.simulateZoomInButtonClick();
    zoom.simulateZoomInButtonClick();
    assertFalse(image.zoomController.isVisible());
    touch(view, MotionEvent.ACTION_DOWN, 100, 100);
    // The drag from (100, 100) to (60, 80) moves by (−40, −20), which appears unchanged as the
    // image matrix's translation after the zoom-out.
    touch(view, MotionEvent.ACTION_MOVE, 60, 80);
    touch(view, MotionEvent.ACTION_UP, 60, 80);
    zoom.simulateZoomOutButtonClick();
    float[] values = new float[9];
    view.getImageMatrix().getValues(values);
    // Two zoom-ins and one zoom-out leave a scale of 1.1.
    assertEquals(1.1f, values[Matrix.MSCALE_X], 0.001f);
    assertEquals(-40f, values[Matrix.MTRANS_X], 0.001f);
    assertEquals(-20f, values[Matrix.MTRANS_Y], 0.001f);
  }

  @Test
  public void bookIntroViewShowsTheIntroduction() {
    startAt("1 1 1 1");
    BookIntroView intro = openFromSpan(BookIntroSpan.class, BookIntroView.class);
    assertEquals("Book Genesis", ((TextView) intro.findViewById(R.id.bookText)).getText().toString());
    assertEquals("Genesis is the book of beginnings: the world, humankind and the people of Israel.",
        ((TextView) intro.findViewById(R.id.introText)).getText().toString());
    // The start button closes the introduction.
    intro.findViewById(R.id.startButton).performClick();
    assertTrue(intro.isFinishing());
  }

  private static List<String> verses(SelectedVerses screen) {
    return rows((ListView) screen.findViewById(R.id.lvSvSelectedVerses));
  }

  /** Adds a verse through the add verse screen that the selected verses screen opens, and returns. */
  private static void addVerse(SelectedVerses screen, String... steps) {
    screen.findViewById(R.id.btnSvAddPickedVerses).performClick();
    AddVerse add = open(AddVerse.class, shadowOf(screen).getNextStartedActivity());
    for (String step : steps) {
      choose((GridView) add.findViewById(R.id.grid), step);
    }
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    idle();
    add.findViewById(R.id.finishButton).performClick();
    assertTrue(add.isFinishing());
    shadowOf(screen).callOnActivityResult(1, Activity.RESULT_CANCELED, null);
    idle();
  }

  /** Clicks the button with the label in a row of the selected verses list. */
  private static void rowButton(SelectedVerses screen, int row, String label) {
    // Uses the row as laid out on screen, so the row must be visible in the list.
    withText(((ListView) screen.findViewById(R.id.lvSvSelectedVerses)).getChildAt(row), label).performClick();
    idle();
  }

  private static void confirm() {
    ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
    idle();
  }

  @Test
  public void selectedVersesListsAddsToAndDeletesFromTheBibleSelection() {
    startAt("1 1 1 1");
    // Verses 1 and 3 of Genesis are selected before the selected verses screen opens.
    SelectedVerses selected = open(SelectedVerses.class, selectionBar("Selected verses", 1, 3));
    assertEquals(2, verses(selected).size());
    assertTrue(verses(selected).get(0).startsWith("Genesis 1:1 In the beginning, God"));
    assertEquals("Genesis 1:3 God said, \"Let there be light,\" and there was light.", verses(selected).get(1));
    addVerse(selected, "New Testament", "John", "1", "4");
    assertEquals("John 1:4 In him was life, and the life was the light of men.", verses(selected).get(2));
    rowButton(selected, 0, "Delete");
    confirm();
    assertEquals(2, verses(selected).size());
    // After adding John 1:4 and deleting Genesis 1:1, the current book holds Genesis 1:3 and John
    // 1:4 in that order.
    assertEquals("[1 1 1 3, 2 4 1 4]", Arrays.toString(BookManager.getInstance().getCurrentBook().getItems()));
  }

  @Test
  public void addVerseReorderAndDeleteInANotesSelection() {
    startAt("1 1 1 1");
    NoteEditor note = open(NoteEditor.class, new Intent("com.obtevio.intent.action.EDITNOTE"));
    note.findViewById(R.id.noteEditVerseSelectButton).performClick();
    SelectedVerses selected = open(SelectedVerses.class, shadowOf(note).getNextStartedActivity());
    addVerse(selected, "Old Testament", "1", "2");
    addVerse(selected, "New Testament", "John", "2", "1");
    assertEquals(2, verses(selected).size());
    assertTrue(verses(selected).get(0).startsWith("Genesis 1:2 The earth was formless"));
    // Move Down on row 0 swaps it with row 1; Move Up on row 1 swaps them back.
    rowButton(selected, 0, "Move Down");
    assertTrue(verses(selected).get(0).startsWith("John 2:1 The third day"));
    rowButton(selected, 1, "Move Up");
    assertTrue(verses(selected).get(0).startsWith("Genesis 1:2"));
    rowButton(selected, 0, "Delete");
    confirm();
    Record[] items = BibleUtils.getDatabase().query("VerseSelectionItem", null, null);
    assertEquals(1, items.length);
    VerseSelectionItem item = (VerseSelectionItem) items[0];
    // The one stored selection item left is John 2:1: division 2, book 4, chapter 2, verse 1.
    assertEquals(Arrays.asList(2, 4, 2, 1), Arrays.asList(item.getDivision(), item.getBook(), item.getChapter(), item.getVerse()));
    assertEquals(1, verses(selected).size());
  }

  @Test
  public void aSessionTakesVersesAndShowsItsNotes() {
    startAt("1 1 1 1");
    Session session = (Session) BibleUtils.getDatabase().create("Session");
    session.setTitle("Creation");
    session.setDateCreated(new Date(1000));
    // save returns the stored session, whose id the notes and the editor intent use.
    session = (Session) BibleUtils.getDatabase().save(session);
    for (int i = 1; i <= 2; i++) {
      Note note = (Note) BibleUtils.getDatabase().create("Note");
      note.setTitle("Note " + i);
      note.setNote("Text of note " + i);
      note.setSessionId(session.getId());
      // Note 1 gets 1000 ms and Note 2 gets 2000 ms, so the later note is listed first below.
      note.setDateCreated(new Date(i * 1000));
      BibleUtils.getDatabase().save(note);
    }
    Intent edit = new Intent("com.obtevio.intent.action.EDITSESSION");
    edit.putExtra("SessionId", session.getId());
    SessionEditor editor = open(SessionEditor.class, edit);
    editor.findViewById(R.id.btn_verse_picker).performClick();
    SelectedVerses selected = open(SelectedVerses.class, shadowOf(editor).getNextStartedActivity());
    addVerse(selected, "New Testament", "John", "1", "1");
    assertEquals(1, verses(selected).size());
    assertTrue(verses(selected).get(0).startsWith("John 1:1 In the beginning was the Word"));
    // Adding a verse through the session editor stores a SessionReference carrying the session's
    // id.
    assertEquals(session.getId(), ((SessionReference) BibleUtils.getDatabase().query("SessionReference", null, null)[0]).getSessionId());
    selected.findViewById(R.id.btnSvSRSessionNotes).performClick();
    SessionNotes notes = open(SessionNotes.class, shadowOf(selected).getNextStartedActivity());
    ListView list = (ListView) notes.findViewById(R.id.lvNoteView);
    assertEquals(Arrays.asList("Note 2", "Note 1"), rows(list));
    // The newest note's text shows first; clicking row 1 switches to Note 1.
    assertEquals("Text of note 2", ((TextView) notes.findViewById(R.id.spNvNotesText)).getText().toString());
    list.performItemClick(list.getChildAt(1), 1, 1);
    assertEquals("Text of note 1", ((TextView) notes.findViewById(R.id.spNvNotesText)).getText().toString());
  }

  /** Copies one side of a connection to the other until it ends, then closes the other side. */
  private static void pipe(Socket from, Socket to) {
    new Thread(() -> {
      try {
        InputStream in = from.getInputStream();
        OutputStream out = to.getOutputStream();
        byte[] buffer = new byte[4096];
        // Copies until read returns −1 at end of stream, then closes the other socket so its
        // reader sees the end too.
        for (int n; (n = in.read(buffer)) > 0;) {
          out.write(buffer, 0, n);
        }
        to.close();
      } catch (IOException e) {
        // the other side closed first
      }
    }).start();
  }

  @Test
  public void installerViewShowsTheBooksBeingDownloaded() throws Exception {
    new File(books, "KJV.cbf").delete();
    BookServer server = BookServer.start(new File("stubs/bookserver"), 8471);
    ServerSocket relay = new ServerSocket(8470, 1, InetAddress.getByName("127.0.0.1"));
    // accept gives up after ten seconds if no download connects.
    relay.setSoTimeout(10000);
    try {
      startAt("1 1 1 1");
      Intent install = new Intent("com.obtevio.intent.action.LIBRARY");
      install.putExtra("InstallBook", "KJV");
      // The InstallBook extra makes the library start downloading KJV as soon as it opens.
      Library library = open(Library.class, install);
      // The download waits on this connection to the book server until the downloads screen is open.
      Socket download = relay.accept();
      idle();
      Intent downloads = null;
      for (Notification shown : shadowOf((NotificationManager) library.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
        Intent intent = shadowOf(shown.contentIntent).getSavedIntent();
        // The last notification whose content intent names InstallerView is kept.
        if (InstallerView.class.getName().equals(intent.getComponent().getClassName())) {
          downloads = intent;
        }
      }
      ViewGroup screen = (ViewGroup) ((ViewGroup) open(InstallerView.class, downloads).findViewById(android.R.id.content)).getChildAt(0);
      assertEquals(Arrays.asList("KJV"), texts(screen));
      ProgressBar bar = (ProgressBar) screen.getChildAt(1);
      // Nothing has been forwarded yet, so the bar has its maximum of 7219 and no progress.
      assertEquals(7219, bar.getMax());
      assertEquals(0, bar.getProgress());
      Socket upstream = new Socket("127.0.0.1", 8471);
      // Piping both ways between the held connection and the real server lets the download finish,
      // so the bar reaches its maximum.
      pipe(download, upstream);
      pipe(upstream, download);
      waitForInstaller();
      idle();
      assertEquals(7219, bar.getProgress());
      assertTrue(new File(books, "KJV.cbf").exists());
      // A downloads screen opened after the install lists no downloads.
      InstallerView after = open(InstallerView.class, downloads);
      assertEquals(Arrays.asList(after.getString(R.string.install_no_downloads)), texts(after.findViewById(android.R.id.content)));
    } finally {
      // Runs even when an assertion fails, freeing ports 8470 and 8471 for later tests.
      relay.close();
      server.stop();
    }
  }
}
