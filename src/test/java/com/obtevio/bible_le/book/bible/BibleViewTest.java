/*
 * Drives the Bible reading view under Robolectric on the sample library and checks the title, the
 * verse rows, saved preferences, database records and the activities the view starts. Each test
 * opens Browser with startBrowser and reaches the current BibleBookView through BookManager with
 * view(). It then acts through helpers that click panel handles, call span onClick, send touch
 * events and read the view tree back. Clicks post work, so most helpers call idle() before
 * assertions read state. nextIntent takes started intents one at a time, so each check reads the
 * intent from the action just before it.
 */
package com.obtevio.bible_le.book.bible;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.ClipboardManager;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.obtevio.bible_le.AppTestCase;
import com.obtevio.bible_le.BookManager;
import com.obtevio.bible_le.Browser;
import com.obtevio.bible_le.R;
import com.obtevio.bible_le.entity.Bookmark;
import com.obtevio.bible_le.entity.Highlight;
import com.obtevio.bible_le.entity.Note;
import com.obtevio.bible_le.entity.Session;
import com.obtevio.bible_le.entity.SessionReference;
import com.obtevio.bible_le.entity.Underline;
import com.obtevio.bible_le.util.BibleUtils;
import com.obtevio.bible_le.widget.Panel;
import com.obtevio.query.EntityStore;
import com.obtevio.query.Record;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Bible reading view as the user reaches it from Browser on the sample Bible (WEB). */
@RunWith(RobolectricTestRunner.class)
public class BibleViewTest extends AppTestCase {

  @Test
  public void readsChapterWithHeadingFootnoteAndCrossReferenceMarkers() {
    startBrowser();
    assertEquals("Genesis 1", view().titleView.getText().toString());
    // screen() joins the text of every row, so these checks find the heading marker "(1)", the
    // number after each linked word, the footnote marker "(2)" and the cross-reference marker
    // "(a)" wherever the rows show them.
    String text = screen();
    assertTrue(text, text.contains("The Creation(1)"));
    assertTrue(text, text.contains("In the beginning, God430 created1254 the heavens and the earth. (a)"));
    assertTrue(text, text.contains("God's430 Spirit (2)was hovering"));
  }

  @Test
  public void movesByArrowsSwipeVolumeKeysAndGridAndKeepsThePosition() throws Exception {
    ActivityController<Browser> browser = startBrowser();
    BibleBookView view = view();
    // The arrows are checked only after a tap on the list, and the test asserts that nextArrow is
    // visible before clicking it.
    tapScreen(view);
    assertEquals(View.VISIBLE, view.nextArrow.getVisibility());
    view.nextArrow.performClick();
    idle();
    assertEquals("Genesis 2", view.titleView.getText().toString());
    // A leftward drag of 200 pixels moves from Genesis 2 to Matthew 1 in this library. The
    // rightward drag below returns to Genesis 2, and prevArrow then goes back to Genesis 1.
    swipe(view, -200);
    assertEquals("Matthew 1", view.titleView.getText().toString());
    swipe(view, 200);
    view.prevArrow.performClick();
    idle();
    assertEquals("Genesis 1", view.titleView.getText().toString());

    // The list takes focus before the key is sent. Releasing volume-down moves the reference from
    // verse 1 to verse 2 of the same chapter.
    view.verseList.requestFocus();
    browser.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_DOWN));
    idle();
    assertEquals("1 1 1 2", view.getReference().toString());

    // The grid opens from the handle of the top_overlay panel and is expected to close on its own
    // after the last cell is tapped.
    Panel grid = (Panel) view.rootView.findViewById(R.id.top_overlay);
    grid.getHandle().performClick();
    idle();
    // The four taps pick the testament, book, chapter and verse, and they are read back after the
    // restart as "2 4 2 3".
    tapGrid(view, "New Testament");
    tapGrid(view, "John");
    tapGrid(view, "2");
    tapGrid(view, "3");
    idle();
    assertEquals("John 2", view.titleView.getText().toString());
    assertFalse(grid.isOpen());
    assertTrue(screen(), screen().contains("When the wine ran out"));

    // The system ends the app without Back: the position saved on the move is the one it opens at.
    browser.pause().stop().destroy();
    installSampleLibrary();
    startBrowser();
    assertEquals("John 2", view().titleView.getText().toString());
    assertEquals("2 4 2 3", view().getReference().toString());
  }

  @Test
  public void bookListSwitchesBooksAndOffersTheLibraryForAMissingOne() throws Exception {
    startBrowser();
    ExpandableListView list = openBookList();
    // Position 0 is clicked first. After it, flat position 2 picks KJV here and flat position 1
    // picks WEB further down.
    list.performItemClick(null, 0, 0);
    list.performItemClick(null, 2, 0);
    idle();
    assertEquals("KJV", view().summaryText.getText().toString());
    assertTrue(screen(), screen().contains("In the beginning God created the heaven and the earth."));

    // A group with no book asks to open the library.
    list = openBookList();
    // The last flat position is the group that holds no book, and the positive button of its
    // dialog starts the library.
    list.performItemClick(null, list.getCount() - 1, 0);
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    idle();
    assertEquals("com.obtevio.intent.action.LIBRARY", nextIntent().getAction());

    // A Bible whose file cannot be read is deleted and installed again from the library.
    new FileOutputStream(new File(books, "WEB.cbf")).close();
    list.performItemClick(null, 0, 0);
    list.performItemClick(null, 1, 0);
    // Confirming this dialog both starts the library with InstallBook set to WEB and removes the
    // empty file, as the last assertion checks.
    ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
    Intent install = nextIntent();
    assertEquals("com.obtevio.intent.action.LIBRARY", install.getAction());
    assertEquals("WEB", install.getStringExtra("InstallBook"));
    assertFalse(new File(books, "WEB.cbf").exists());
  }

  @Test
  public void savedPositionBeyondTheBibleOpensAtItsStart() {
    // The saved value uses the four-number reference format and names a chapter the sample Bible
    // does not hold, so startup falls back to Genesis 1. commit() writes it before Browser reads
    // it.
    PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
        .putString("BibleReference", "2 4 9 1").commit();
    startBrowser();
    assertEquals("Genesis 1", view().titleView.getText().toString());
  }

  @Test
  public void bibleWithoutNotesRefusesTheLinksMode() {
    startBrowser();
    ExpandableListView books = openBookList();
    // Same picks as in the book-list test: flat position 0 and then 2 select KJV.
    books.performItemClick(null, 0, 0);
    books.performItemClick(null, 2, 0);
    idle();
    TextView mode = view().rootView.findViewById(R.id.modeView);
    assertEquals("Plain text", mode.getText().toString());
    Panel panel = (Panel) view().rootView.findViewById(R.id.right_expander);
    // Item 1 of the mode list is the links mode. With KJV it leaves both the label and the stored
    // value unchanged.
    open(panel.getHandle());
    ((ListView) panel.getContent()).performItemClick(null, 1, 1);
    idle();
    assertEquals("Plain text", mode.getText().toString());
    // The default of -1 tells a missing key apart from a stored 0, so the assertion proves that 0
    // was written.
    assertEquals(0, PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getInt("Mode", -1));
  }

  @Test
  public void modeDrawerSwitchesBetweenPlainLinksHighlightAndUnderline() {
    startBrowser();
    // Modes are list positions: 0 plain text, 1 links, 2 highlight (shows optionsLayout) and 3
    // underline (hides it).
    chooseMode(0);
    assertEquals("Plain text", view().rootView.<TextView>findViewById(R.id.modeView).getText().toString());
    String text = screen();
    assertTrue(text, text.contains("In the beginning, God created the heavens and the earth."));
    assertFalse(text, text.contains("(1)"));
    chooseMode(2);
    assertEquals(View.VISIBLE, view().optionsLayout.getVisibility());
    assertTrue(screen().contains("God created the heavens"));
    chooseMode(3);
    assertEquals(View.GONE, view().optionsLayout.getVisibility());
    chooseMode(1);
    assertTrue(screen().contains("God430 created1254"));
    // The default here is 0, so only a stored 1 passes.
    assertEquals(1, PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getInt("Mode", 0));
  }

  @Test
  public void selectionBarActsOnTheTappedVerses() {
    startBrowser();
    // Tapping the first verse span of verse 3 opens the selection bar and moves the reference to
    // that verse.
    tap(row(3), VerseSpan.class);
    assertEquals(View.VISIBLE, view().gridLayout.getVisibility());
    assertEquals("1 1 1 3", view().getReference().toString());

    selectionButton("Copy");
    ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
    assertTrue(clipboard.getText().toString(), clipboard.getText().toString().startsWith("Genesis 1:3 God said, \"Let there be light,\" and there was light."));
    selectionButton("Share");
    // Share starts a wrapping intent, and the ACTION_SEND intent is carried inside it as
    // EXTRA_INTENT.
    Intent share = nextIntent().getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND, share.getAction());
    assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Genesis 1:3 God said"));
    selectionButton("Bookmark");
    Intent bookmark = nextIntent();
    assertEquals("com.obtevio.intent.action.EDITBOOKMARK", bookmark.getAction());
    assertEquals(0, bookmark.getIntExtra("Mode", -1));
    assertEquals("1 1 1 3", bookmark.getStringExtra("Reference"));
    selectionButton("New note");
    Intent note = nextIntent();
    assertEquals("com.obtevio.intent.action.EDITNOTE", note.getAction());
    assertEquals(1, note.getIntExtra("Mode", -1));
    assertEquals("1 1 1 3", note.getStringExtra("Reference"));
    selectionButton("Parallel view");
    Intent parallel = nextIntent();
    assertEquals("com.obtevio.intent.action.PARALLELVIEW", parallel.getAction());
    assertEquals("1 1 1 3", parallel.getStringExtra("Reference"));
    selectionButton("Commentary");
    Intent commentary = nextIntent();
    assertEquals("com.obtevio.intent.action.LIBRARY", commentary.getAction());
    assertEquals("commentary", commentary.getStringExtra("Type"));
    // Unlike the other reference extras, this value ends with a space, and the comparison is
    // exact.
    assertEquals("1 1 1 3 ", commentary.getStringExtra("Reference"));
    selectionButton("Edit session");
    assertEquals("com.obtevio.intent.action.EDITSESSION", nextIntent().getAction());
    selectionButton("Selected verses");
    assertEquals("com.obtevio.intent.action.SELECTEDVERSES", nextIntent().getAction());

    // A second tapped verse joins the selection; the parallel view then wants one verse.
    tap(row(4), VerseSpan.class);
    assertEquals(2, view().getItems().length);
    selectionButton("Parallel view");
    // No activity is started, so the application shadow has no next intent and returns null. Only
    // the toast appears.
    assertEquals(null, nextIntent());
    assertEquals(RuntimeEnvironment.getApplication().getString(R.string.warning_too_many_verses_selected), ShadowToast.getTextOfLatestToast());
    selectionButton("Close");
    assertEquals(0, view().getItems().length);
    assertEquals(View.GONE, view().gridLayout.getVisibility());
  }

  @Test
  public void linksToggleFootnotesAndOpenCrossReferencesStrongsIntroTablesAndImages() {
    startBrowser();
    TextView verse = row(2);
    // The first click inserts the footnote text after its marker. The second click on the same
    // span below removes it again.
    ReferenceLinkSpan footnote = tap(verse, ReferenceLinkSpan.class);
    assertTrue(verse.getText().toString(), verse.getText().toString().contains("Spirit (2)Or, breath, or wind. was hovering"));
    footnote.onClick(verse);
    assertTrue(verse.getText().toString(), verse.getText().toString().contains("Spirit (2)was hovering"));

    tap(row(1), CrossReferenceSpan.class);
    Intent crossReferences = nextIntent();
    assertEquals("com.obtevio.intent.action.CROSSREFVIEW", crossReferences.getAction());
    assertEquals(new File(books, "WEB.cbf").getPath(), crossReferences.getStringExtra("Book"));
    assertEquals("1 1 1 1", crossReferences.getStringExtra("Reference"));
    // The cross-reference intent carries the book path, the tapped verse and the list of target
    // references.
    assertEquals("[2 4 1 1]", Arrays.toString(crossReferences.getStringArrayExtra("CrossRefs")));

    // The first dictionary span of verse 1 is the one on "God", so the Reference extra equals the
    // 430 shown after that word.
    tap(row(1), DictionaryWordSpan.class);
    Intent strongs = nextIntent();
    assertEquals("com.obtevio.intent.action.DICTIONARYWORDVIEW", strongs.getAction());
    assertEquals(1, strongs.getIntExtra("Division", 0));
    assertEquals(430, strongs.getIntExtra("Reference", 0));
    assertEquals(new File(books, "WEB.cbf").getPath(), strongs.getStringExtra("File"));

    // bodyText holds the "Chapter introduction" link, and its span opens the introduction of the
    // current book.
    assertEquals("Chapter introduction", view().bodyText.getText().toString());
    tap(view().bodyText, BookIntroSpan.class);
    Intent intro = nextIntent();
    assertEquals("com.obtevio.intent.action.BOOKINTROVIEW", intro.getAction());
    assertEquals("Genesis", intro.getStringExtra("BookName"));
    assertTrue(intro.getStringExtra("BookIntro").startsWith("Genesis is the book of beginnings"));

    // Genesis 2 is used because its verse 1 holds an image link and row 4 holds a table link.
    view().nextArrow.performClick();
    idle();
    tap(row(1), ImageLinkSpan.class);
    Intent image = nextIntent();
    assertEquals("com.obtevio.intent.action.IMAGEVIEW", image.getAction());
    assertEquals("WEB/.creation.png", image.getStringExtra("ImageName"));
    assertEquals("See table: The days of creation ", row(4).getText().toString());
    tap(row(4), TableViewSpan.class);
    Intent table = nextIntent();
    assertEquals("com.obtevio.intent.action.TABLEVIEW", table.getAction());
    assertTrue(table.getStringArrayExtra("Data")[0].contains("===1The days of creation ===2Day"));
    // The delta of 0 makes this an exact float comparison.
    assertEquals(20f, table.getFloatExtra("FontSize", 0), 0);
  }

  @Test
  public void verseIconsOpenTheirNoteBookmarkAndSession() {
    startBrowser();
    String file = new File(books, "WEB.cbf").getPath();
    EntityStore db = BibleUtils.getDatabase();
    Note note = new Note();
    note.setFile(file);
    note.setDivision(1);
    note.setBook(1);
    note.setChapter(1);
    note.setVerseStart(2);
    note.setVerseEnd(2);
    note.setDateCreated(new Date());
    // save returns the stored record, and its id is compared later with the id the intent carries.
    note = (Note) db.save(note);
    Bookmark bookmark = new Bookmark();
    bookmark.setFile(file);
    bookmark.setDivision(1);
    bookmark.setBook(1);
    bookmark.setChapter(1);
    bookmark.setVerse(3);
    bookmark = (Bookmark) db.save(bookmark);
    Session session = new Session(-1);
    session.setTitle("Creation");
    session.setDateCreated(new Date());
    session = (Session) db.save(session);
    SessionReference reference = new SessionReference(-1);
    reference.setFile(file);
    reference.setDivision(1);
    reference.setBook(1);
    reference.setChapter(1);
    reference.setVerse(4);
    reference.setSessionId(session.getId());
    db.save(reference);
    // The records are saved after the chapter is shown, so moving away and back reloads Genesis 1
    // with their icons.
    view().nextArrow.performClick();
    idle();
    view().prevArrow.performClick();
    idle();

    // Verse 2, which carries the note, shows exactly one image span.
    assertEquals(1, ((Spanned) row(2).getText()).getSpans(0, row(2).length(), ImageSpan.class).length);
    tap(row(2), ReferenceClickSpan.class);
    Intent viewNote = nextIntent();
    assertEquals("com.obtevio.intent.action.VIEWNOTE", viewNote.getAction());
    assertEquals(note.getId(), viewNote.getLongExtra("NoteId", 0));
    tap(row(3), ReferenceClickSpan.class);
    Intent editBookmark = nextIntent();
    assertEquals("com.obtevio.intent.action.EDITBOOKMARK", editBookmark.getAction());
    assertEquals(bookmark.getId(), editBookmark.getLongExtra("BookmarkId", 0));
    tap(row(4), ReferenceClickSpan.class);
    Intent editSession = nextIntent();
    assertEquals("com.obtevio.intent.action.EDITSESSION", editSession.getAction());
    assertEquals(session.getId(), editSession.getLongExtra("SessionId", 0));
    // Verse 5 has no note, bookmark or session reference, so it carries no icon link.
    assertEquals(0, ((Spanned) row(5).getText()).getSpans(0, row(5).length(), ReferenceClickSpan.class).length);
  }

  @Test
  public void highlightsAndUnderlinesWordsInTheChosenColourAndKeepsThem() {
    startBrowser();
    chooseMode(2);
    open(view().optionsLayout);
    ((Panel) view().optionsLayout.getParent()).getContent().findViewById(R.id.greenButton).performClick();
    HighlightSpan[] words = spans(row(3), HighlightSpan.class);
    // Tapping word 0 and then word 3 marks a range. After OK, one record is saved per word from 0
    // to 3, which gives the four highlights counted below.
    words[0].onClick(row(3));
    words[3].onClick(row(3));
    ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
    Record[] highlights = BibleUtils.getDatabase().find("Highlight", null, null);
    assertEquals(4, highlights.length);
    for (Record record : highlights) {
      assertEquals(0xFF00FF00, ((Highlight) record).getColour());
    }

    // Reloading the chapter shows that the stored range survives. Word 2 lies inside it and gets
    // green, while word 4 lies outside it and keeps the adapter background.
    view().nextArrow.performClick();
    idle();
    view().prevArrow.performClick();
    idle();
    words = spans(row(3), HighlightSpan.class);
    assertEquals(0xFF00FF00, background(words[2]));
    assertEquals(view().verseAdapter.background, background(words[4]));

    chooseMode(3);
    spans(row(1), HighlightSpan.class)[1].onClick(row(1));
    // For word 1 of the first row, the stored verse is 0, unlike the 1-based number that row()
    // takes.
    Underline underline = (Underline) BibleUtils.getDatabase().find("Underline", null, null)[0];
    assertEquals(1, underline.getWord());
    assertEquals(0, underline.getVerse());
  }

  /**
   * Reads the colour a span paints by applying it to a new paint and returning the background
   * colour it sets.
   */
  private static int background(HighlightSpan span) {
    TextPaint paint = new TextPaint();
    span.updateDrawState(paint);
    return paint.bgColor;
  }

  /**
   * Returns every span of the given kind over the whole text, in the order Spanned reports them.
   */
  private static <T> T[] spans(TextView text, Class<T> kind) {
    return ((Spanned) text.getText()).getSpans(0, text.length(), kind);
  }

  /**
   * Opens the selection bar if it is closed, then scans the adapter of its button grid for a
   * button with the exact label and clicks it. A missing label fails the test instead of doing
   * nothing.
   */
  private static void selectionButton(String label) {
    open(view().gridLayout);
    GridView buttons = (GridView) ((Panel) view().gridLayout.getParent()).getContent();
    for (int i = 0; i < buttons.getAdapter().getCount(); i++) {
      Button button = (Button) buttons.getAdapter().getItem(i);
      if (label.equals(button.getText().toString())) {
        button.performClick();
        idle();
        return;
      }
    }
    throw new AssertionError("no button " + label);
  }

  /**
   * Clicks the handle only while its parent panel is closed, because a click on an open panel's
   * handle would close it.
   */
  private static void open(View handle) {
    if (!((Panel) handle.getParent()).isOpen()) {
      handle.performClick();
      idle();
    }
  }

  /** The verse text view of the row that shows the given verse of the chapter. */
  private static TextView row(int verse) {
    // Child positions are 0-based, so verse 3 is child 2. This works only while that row is among
    // the list's current children. In each row, child 4 is the group whose first child is the
    // verse text.
    ViewGroup row = (ViewGroup) view().verseList.getChildAt(verse - 1);
    return (TextView) ((ViewGroup) row.getChildAt(4)).getChildAt(0);
  }

  /** Clicks the first span of the given kind in the text view, as a tap on it does. */
  private static <T extends ClickableSpan> T tap(TextView text, Class<T> kind) {
    // Calls onClick directly on the first matching span instead of sending a touch, and fails with
    // an index error if the text has no such span.
    T span = ((Spanned) text.getText()).getSpans(0, text.length(), kind)[0];
    span.onClick(text);
    idle();
    return span;
  }

  private void chooseMode(int mode) {
    Panel panel = (Panel) view().rootView.findViewById(R.id.right_expander);
    panel.getHandle().performClick();
    idle();
    ListView modes = (ListView) panel.getContent();
    // Position and id are both the mode number. The drawer must close after a choice, as the
    // assertion requires.
    modes.performItemClick(null, mode, mode);
    idle();
    assertFalse(panel.isOpen());
  }

  private ExpandableListView openBookList() {
    // The book list lives in the panel that is the parent of panelLayout.
    Panel panel = (Panel) view().panelLayout.getParent();
    panel.getHandle().performClick();
    idle();
    return (ExpandableListView) panel.getContent();
  }

  private static Intent nextIntent() {
    // Each call removes the intent it returns, and returns null once no started activity is left.
    return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
  }

  private static BibleBookView view() {
    // Returns whatever book BookManager holds now, so the result changes after the book or the
    // activity changes.
    return (BibleBookView) BookManager.getInstance().getCurrentBook();
  }

  /** The text of every row the verse list shows. */
  private static String screen() {
    StringBuilder text = new StringBuilder();
    collect(view().verseList, text);
    return text.toString();
  }

  /**
   * Walks the tree depth first and adds one line for each TextView. A TextView's own children, if
   * any, are not visited.
   */
  private static void collect(View view, StringBuilder text) {
    if (view instanceof TextView) {
      text.append(((TextView) view).getText()).append('\n');
    } else if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        collect(((ViewGroup) view).getChildAt(i), text);
      }
    }
  }

  private static void tapScreen(BibleBookView view) {
    long t = SystemClock.uptimeMillis();
    // A down and an up at the same point, 20 ms apart, make a tap with no movement.
    view.verseList.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 300, 0));
    view.verseList.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 300, 300, 0));
  }

  private static void swipe(BibleBookView view, float dx) {
    long t = SystemClock.uptimeMillis();
    view.verseList.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 300, 0));
    // The move goes halfway and the up lands at the full offset, 20 ms per step. A negative dx
    // drags to the left.
    view.verseList.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 300 + dx / 2, 300, 0));
    view.verseList.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 300 + dx, 300, 0));
    idle();
  }

  /** Taps the number grid cell that shows the given label. */
  private static void tapGrid(BibleBookView view, String label) {
    GridView grid = (GridView) view.rootView.findViewById(R.id.gridView);
    for (int i = 0; i < grid.getAdapter().getCount(); i++) {
      if (label.equals(grid.getAdapter().getItem(i))) {
        // getView builds a new cell with no view to reuse, and its child 2 receives the click. No
        // idle() runs here, so callers must idle before they read the result.
        ViewGroup cell = (ViewGroup) grid.getAdapter().getView(i, null, grid);
        cell.getChildAt(2).performClick();
        return;
      }
    }
    throw new AssertionError("no grid cell " + label);
  }
}
