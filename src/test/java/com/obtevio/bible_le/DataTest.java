/*
 * Robolectric tests of the app's stored records, driven through screens and checked by reading the
 * database tables directly. Each screen a test opens is built by next from the intent the screen
 * before it started, and that intent is kept in started so that returnTo can hand the result back;
 * a test therefore calls next for a screen before it calls returnTo for it. Verses are selected by
 * calling the click handler of their VerseSpan, and buttons are found by their label text.
 * Assertions index the rows of a table in the order the database returns them, and tables such as
 * Subject and Session already hold one row before a test adds its own.
 */
package com.obtevio.bible_le;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.obtevio.bible_le.book.bible.AddVerse;
import com.obtevio.bible_le.book.bible.SelectedVerses;
import com.obtevio.bible_le.book.bible.SessionNotes;
import com.obtevio.bible_le.book.bible.VerseSpan;
import com.obtevio.bible_le.entity.Bookmark;
import com.obtevio.bible_le.entity.Note;
import com.obtevio.bible_le.entity.Session;
import com.obtevio.bible_le.entity.SessionReference;
import com.obtevio.bible_le.entity.Subject;
import com.obtevio.bible_le.entity.VerseSelectionItem;
import com.obtevio.bible_le.util.BibleUtils;
import com.obtevio.bible_le.util.ColourPicker;
import com.obtevio.query.Record;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Notes, bookmarks, categories and sessions, each reached from the Bible view as a user reaches
 * it: the selection bar, the tools drawer and the editors' buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class DataTest extends AppTestCase {

  /**
   * Kept so that tests can pause and resume the browser, which is when it shows a place chosen on
   * another screen.
   */
  private ActivityController<Browser> controller;
  private Browser browser;
  /** The intent that started each screen, by which it hands back its result. */
  private final Map<Activity, Intent> started = new HashMap<Activity, Intent>();

  @Before
  public void startTheBrowser() {
    controller = startBrowser();
    browser = controller.get();
  }

  /**
   * Collects the root and then each subtree in turn, so the list is in pre-order and the root
   * comes first.
   */
  private static List<View> views(View root) {
    List<View> found = new ArrayList<View>();
    found.add(root);
    for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
      found.addAll(views(((ViewGroup) root).getChildAt(i)));
    }
    return found;
  }

  /** Taps the number of a verse of the shown chapter, which selects it. */
  private void tapVerse(int verse) {
    for (View view : views(browser.getWindow().getDecorView())) {
      if (view instanceof TextView && ((TextView) view).getText() instanceof Spanned) {
        Spanned text = (Spanned) ((TextView) view).getText();
        for (VerseSpan span : text.getSpans(0, text.length(), VerseSpan.class)) {
          // The span text is trimmed before comparing, since verse numbers are rendered with
          // spaces around them; tapping 3 matches the span whose text is " 3 " or similar.
          if (text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString().trim().equals("" + verse)) {
            // Calling the span's own onClick with the view that holds it selects the verse without
            // a touch event.
            span.onClick(view);
            return;
          }
        }
      }
    }
    throw new AssertionError("no verse " + verse);
  }

  /** Clicks the button of an adapter view (the selection bar, the tools drawer) by its label. */
  private static void clickItem(AdapterView<?> list, String label) {
    Adapter adapter = list.getAdapter();
    for (int i = 0; i < adapter.getCount(); i++) {
      // getView builds a fresh row with no view to reuse, so the click lands on that new view and
      // only works when rows carry their own click listeners; each row must be a TextView whose
      // text equals the label exactly.
      View item = adapter.getView(i, null, list);
      if (item instanceof TextView && label.equals(((TextView) item).getText().toString())) {
        item.performClick();
        idle();
        return;
      }
    }
    throw new AssertionError("no " + label);
  }

  /** Opens the selection bar and clicks one of its buttons. */
  private void selectionBar(String label) {
    // The bar is opened first, as a user would, although clickItem reaches the buttons through the
    // adapter.
    browser.findViewById(R.id.selection_handle).performClick();
    clickItem((AdapterView<?>) browser.findViewById(R.id.selection_content), label);
  }

  /** Opens the tools drawer and clicks one of its tools. */
  private void tool(String label) {
    browser.findViewById(R.id.tools_lable).performClick();
    clickItem((AdapterView<?>) browser.findViewById(R.id.tools_content), label);
  }

  /** Builds the screen that the activity started last. */
  private <T extends Activity> T next(Activity from, Class<T> type) {
    Intent intent = shadowOf(from).getNextStartedActivity();
    // The screen gets a copy of the intent, so changes it makes to its own intent do not reach the
    // one kept in started.
    T activity = Robolectric.buildActivity(type, new Intent(intent)).setup().get();
    started.put(activity, intent);
    return activity;
  }

  /** Hands the result of a finished screen back to the screen that started it. */
  private void returnTo(Activity caller, Activity finished) {
    // A result is only complete once the screen has called finish, so a screen still open fails
    // here instead of handing back nothing.
    assertTrue(finished.isFinishing());
    // Robolectric looks up the request by the intent passed here, which is why the intent the
    // caller actually started is used and not the copy the screen received.
    shadowOf(caller).receiveResult(started.get(finished), shadowOf(finished).getResultCode(),
        shadowOf(finished).getResultIntent());
    idle();
  }

  /** Answers the confirmation dialog shown last with OK. */
  private static void confirm() {
    // The dialog's own ok view is clicked, not a standard AlertDialog button.
    ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
    idle();
  }

  /**
   * Sets the text directly, without key events or focus changes.
   */
  private static void type(Activity activity, int id, String text) {
    ((TextView) activity.findViewById(id)).setText(text);
  }

  /** Lays the screen out and clicks the first view that shows the text. */
  private static void click(Activity activity, String text) {
    click(activity.getWindow().getDecorView(), text);
  }

  /** Lays a window out on a screen of 480 by 800, so that lists make their rows. */
  private static View layOut(View root) {
    // Each pass measures at exactly 480 by 800 and lays out from the origin; the second pass
    // measures again anything the first one added.
    for (int pass = 0; pass < 2; pass++) {
      root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
          View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
      root.layout(0, 0, 480, 800);
    }
    return root;
  }

  private static void click(View root, String text) {
    for (View view : views(layOut(root))) {
      if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
        // Walks up from the matching text view to the first ancestor that can react: one with a
        // click listener is clicked, a row of an AdapterView gets an item click at its position,
        // and any other ancestor is skipped.
        for (View target = view; target.getParent() instanceof View; target = (View) target.getParent()) {
          if (target.hasOnClickListeners()) {
            target.performClick();
          } else if (target.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) target.getParent();
            int position = list.getPositionForView(target);
            list.performItemClick(target, position, list.getItemIdAtPosition(position));
          } else {
            continue;
          }
          idle();
          return;
        }
      }
    }
    // Text is matched in full, unlike the prefix search of BrowserTest; if no matching view has a
    // clickable ancestor the test fails here.
    throw new AssertionError("no " + text);
  }

  /**
   * Selects one verse and saves a bookmark with the editor's defaults; no result is handed back to
   * the browser.
   */
  private void addBookmark(int verse) {
    tapVerse(verse);
    selectionBar(browser.getString(R.string.bookmark));
    next(browser, BookmarkEditor.class).findViewById(R.id.subject_ok).performClick();
  }

  /**
   * Null selection and arguments return every row of the table, in the database's own order.
   */
  private static Record[] rows(String table) {
    return BibleUtils.getDatabase().find(table, null, null);
  }

  @Test
  public void addsABookmarkOnTheSelectedVerses() {
    tapVerse(3);
    tapVerse(4);
    selectionBar(browser.getString(R.string.bookmark));
    BookmarkEditor editor = next(browser, BookmarkEditor.class);
    editor.findViewById(R.id.subject_ok).performClick();

    Record[] bookmarks = rows("Bookmark");
    assertEquals(1, bookmarks.length);
    // A bookmark saved without choosing a category gets subject 1.
    assertEquals(1, ((Bookmark) bookmarks[0]).getSubject());
    Record[] items = rows("VerseSelectionItem");
    assertEquals(2, items.length);
    assertEquals(3, ((VerseSelectionItem) items[0]).getVerse());
    // The second verse item belongs to the same selection as the bookmark, so both verses share
    // one selection.
    assertEquals(((Bookmark) bookmarks[0]).getVerseSelection(), ((VerseSelectionItem) items[1]).getVerseSelectionId());
  }

  @Test
  public void opensABookmarkAtItsVerse() {
    addBookmark(3);
    // Moving to Genesis 2 first means opening the bookmark must change the chapter back.
    browser.findViewById(R.id.nextArrow).performClick();
    idle();
    assertEquals("Genesis 2", ((TextView) browser.findViewById(R.id.titleView)).getText().toString());

    tool(browser.getString(R.string.title_bookmarks));
    BookmarkPicker picker = next(browser, BookmarkPicker.class);
    // The "Bookmarks" entry is clicked before the row of the bookmark, labelled with the reference
    // and the book's short name.
    click(picker, "Bookmarks");
    click(picker, "Genesis 1:3 (WEB)");
    assertTrue(picker.isFinishing());
    // The picker finishing alone does not change the title; the chosen place shows once the
    // browser resumes.
    controller.pause().resume();
    idle();
    assertEquals("Genesis 1", ((TextView) browser.findViewById(R.id.titleView)).getText().toString());
  }

  @Test
  public void createsAHighlightedCategoryWithANameForANewBookmark() {
    tapVerse(3);
    selectionBar(browser.getString(R.string.bookmark));
    BookmarkEditor editor = next(browser, BookmarkEditor.class);
    editor.findViewById(R.id.button_new_category).performClick();
    SubjectEditor category = next(editor, SubjectEditor.class);
    // Saving with a blank name keeps the editor open and only shows a toast.
    category.findViewById(R.id.buttons_save).performClick();
    assertFalse(category.isFinishing());
    assertEquals("The subject name cannot be blank.", ShadowToast.getTextOfLatestToast());

    type(category, R.id.subjecteditor_name, "Creation");
    type(category, R.id.subjecteditor_description, "The first days");
    category.findViewById(R.id.subjecteditor_applyhighlight).performClick();
    ColourPicker colours = next(category, ColourPicker.class);
    // The orange button gives Color.rgb(255, 127, 0), as asserted below.
    colours.findViewById(R.id.ColourOrange).performClick();
    colours.findViewById(R.id.save).performClick();
    // The colour must reach the category editor before it saves, or the subject would be stored
    // without it.
    returnTo(category, colours);
    category.findViewById(R.id.buttons_save).performClick();
    // Handing the new category back to the bookmark editor makes it the bookmark's subject, as the
    // last assertion checks.
    returnTo(editor, category);
    editor.findViewById(R.id.subject_ok).performClick();

    // Row 0 is the category present before the test, so the one created here is row 1.
    Subject subject = (Subject) rows("Subject")[1];
    assertEquals("Creation", subject.getName());
    assertEquals("The first days", subject.getDescription());
    assertEquals(Color.rgb(255, 127, 0), subject.getHighlightColour());
    assertEquals(subject.getId(), ((Bookmark) rows("Bookmark")[0]).getSubject());
  }

  @Test
  public void editsAndDeletesACategoryFromTheBookmarkList() {
    addBookmark(3);
    Subject subject = (Subject) BibleUtils.getDatabase().create("Subject");
    subject.setName("Creation");
    subject.setHighlightColour(Color.RED);
    // save returns the stored record, which carries the id the bookmark is then pointed at.
    subject = (Subject) BibleUtils.getDatabase().save(subject);
    Bookmark bookmark = (Bookmark) rows("Bookmark")[0];
    bookmark.setSubject(subject.getId());
    BibleUtils.getDatabase().save(bookmark);

    tool(browser.getString(R.string.title_bookmarks));
    BookmarkPicker picker = next(browser, BookmarkPicker.class);
    click(picker, "Edit");
    SubjectEditor category = next(picker, SubjectEditor.class);
    assertEquals("Creation", ((TextView) category.findViewById(R.id.subjecteditor_name)).getText().toString());
    type(category, R.id.subjecteditor_name, "Beginnings");
    type(category, R.id.subjecteditor_description, "Genesis");
    // Here no colour screen is opened; with a red highlight already set, the click leaves the
    // saved colour at 0.
    category.findViewById(R.id.subjecteditor_applyhighlight).performClick();
    category.findViewById(R.id.buttons_save).performClick();
    subject = (Subject) BibleUtils.getDatabase().findById("Subject", subject.getId());
    assertEquals("Beginnings", subject.getName());
    assertEquals("Genesis", subject.getDescription());
    assertEquals(0, subject.getHighlightColour());

    returnTo(picker, category);
    click(picker, "Edit");
    category = next(picker, SubjectEditor.class);
    category.findViewById(R.id.buttons_delete).performClick();
    confirm();
    assertTrue(category.isFinishing());
    // Deleting the category also deletes its bookmark, and only the category present before the
    // test remains.
    assertEquals(1, rows("Subject").length);
    assertEquals(0, rows("Bookmark").length);
  }

  /**
   * Selects the verse, opens the note editor and fills in title and text but does not save, so
   * callers can save or change more first.
   */
  private NoteEditor newNote(int verse) {
    tapVerse(verse);
    selectionBar(browser.getString(R.string.post));
    NoteEditor editor = next(browser, NoteEditor.class);
    type(editor, R.id.noteEditTitle, "Light");
    type(editor, R.id.noteEditEditText, "The first work");
    return editor;
  }

  @Test
  public void writesANoteOnTheSelectedVerses() {
    // Verse 4 is tapped before newNote taps verse 3, so the note covers two verses.
    tapVerse(4);
    NoteEditor editor = newNote(3);
    editor.findViewById(R.id.noteEditSaveButton).performClick();

    assertTrue(editor.isFinishing());
    Note note = (Note) rows("Note")[0];
    assertEquals("Light", note.getTitle());
    assertEquals("The first work", note.getNote());
    // Subject 0 is stored for a note saved without a category.
    assertEquals(0, note.getSubject());
    Record[] items = rows("VerseSelectionItem");
    assertEquals(2, items.length);
    assertEquals(note.getVerseSelection(), ((VerseSelectionItem) items[1]).getVerseSelectionId());
  }

  @Test
  public void viewsSharesEditsAndDeletesANoteFromTheNoteList() {
    newNote(3).findViewById(R.id.noteEditSaveButton).performClick();
    tool(browser.getString(R.string.title_notes));
    NotePicker picker = next(browser, NotePicker.class);
    click(picker, "Notes");
    Note note = (Note) rows("Note")[0];
    // A note's row is labelled with its title and its creation date formatted by the picker's own
    // dateFormat.
    click(picker, "Light (" + picker.dateFormat.format(note.getDateCreated()) + ")");
    NoteViewer viewer = next(picker, NoteViewer.class);
    assertEquals("The first work", ((TextView) viewer.findViewById(R.id.noteEditEditText)).getText().toString());
    assertEquals(1, ((ViewGroup) viewer.findViewById(R.id.noteEditVerseDisplayLayout)).getChildCount());

    viewer.findViewById(R.id.noteShareButton).performClick();
    // Sharing starts a chooser, whose EXTRA_INTENT holds the intent with the text.
    Intent share = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
    // The parts are joined by " - " and the text ends after "in the category " because the note
    // has none.
    assertEquals("Light - The first work - Genesis 1:3 (World English Bible (sample)) - in the category ",
        share.getStringExtra(Intent.EXTRA_TEXT));

    // On the viewer this button opens the editor for the shown note.
    viewer.findViewById(R.id.noteEditSaveButton).performClick();
    NoteEditor editor = next(viewer, NoteEditor.class);
    type(editor, R.id.noteEditEditText, "Light on the first day");
    editor.findViewById(R.id.noteEditLimitToDivisionCheckBox).performClick();
    editor.findViewById(R.id.noteEditSaveButton).performClick();
    returnTo(viewer, editor);
    assertEquals("Light on the first day", ((TextView) viewer.findViewById(R.id.noteEditEditText)).getText().toString());
    assertEquals(1, rows("Note").length);
    // After toggling the checkbox and saving, the note's verse item has an empty file, and editing
    // kept one note instead of adding another.
    assertEquals("", ((VerseSelectionItem) rows("VerseSelectionItem")[0]).getFile());

    viewer.findViewById(R.id.noteEditSaveButton).performClick();
    editor = next(viewer, NoteEditor.class);
    editor.findViewById(R.id.noteEditDeleteButton).performClick();
    confirm();
    assertTrue(editor.isFinishing());
    // Deleting a note also removes its verse items.
    assertEquals(0, rows("Note").length);
    assertEquals(0, rows("VerseSelectionItem").length);
  }

  @Test
  public void savesTheSelectionAsASessionWithAName() {
    tapVerse(3);
    tapVerse(5);
    selectionBar(browser.getString(R.string.editSession));
    SessionEditor editor = next(browser, SessionEditor.class);
    // The panel has one child per selected verse: two here, one in the test that selects a single
    // verse.
    assertEquals(2, ((ViewGroup) editor.findViewById(R.id.book_panel)).getChildCount());
    editor.findViewById(R.id.btn_save_session).performClick();
    assertFalse(editor.isFinishing());
    // A blank title keeps the session editor open and only shows a toast.
    assertEquals("The session name cannot be blank", ShadowToast.getTextOfLatestToast());

    type(editor, R.id.text_session_title, "Days");
    type(editor, R.id.session_description, "The days of creation");
    editor.findViewById(R.id.btn_save_session).performClick();
    assertTrue(editor.isFinishing());
    // Row 0 of Session exists before the test, so the saved session is row 1.
    Session session = (Session) rows("Session")[1];
    assertEquals("Days", session.getTitle());
    assertEquals("The days of creation", session.getDescription());
    Record[] items = rows("VerseSelectionItem");
    assertEquals(2, items.length);
    assertEquals(5, ((VerseSelectionItem) items[1]).getVerse());
    assertEquals(session.getVerseSelection(), ((VerseSelectionItem) items[1]).getVerseSelectionId());
  }

  /**
   * Opens the session list and clicks the row labelled with the title and the creation date of
   * Session row 1, so it expects exactly one session added by the test.
   */
  private SessionEditor openSession(String title) {
    tool(browser.getString(R.string.title_saved_sessions));
    SessionPicker picker = next(browser, SessionPicker.class);
    click(picker, "Sessions");
    Session session = (Session) rows("Session")[1];
    click(picker, title + " (" + picker.dateFormat.format(session.getDateCreated()) + ")");
    return next(picker, SessionEditor.class);
  }

  @Test
  public void opensEditsAndDeletesASessionFromTheSessionList() {
    tapVerse(3);
    selectionBar(browser.getString(R.string.editSession));
    SessionEditor editor = next(browser, SessionEditor.class);
    type(editor, R.id.text_session_title, "Days");
    editor.findViewById(R.id.btn_save_session).performClick();

    Date created = ((Session) rows("Session")[1]).getDateCreated();
    editor = openSession("Days");
    assertEquals("Days", ((TextView) editor.findViewById(R.id.text_session_title)).getText().toString());
    assertEquals(1, ((ViewGroup) editor.findViewById(R.id.book_panel)).getChildCount());
    type(editor, R.id.text_session_title, "Light");
    editor.findViewById(R.id.btn_save_session).performClick();
    assertEquals("Light", ((Session) rows("Session")[1]).getTitle());
    // Saving an edited session keeps its creation date and does not add a second verse item.
    assertEquals(created, ((Session) rows("Session")[1]).getDateCreated());
    assertEquals(1, rows("VerseSelectionItem").length);

    editor = openSession("Light");
    editor.findViewById(R.id.btn_delete_session).performClick();
    confirm();
    assertTrue(editor.isFinishing());
    // Deleting leaves only the session present before the test.
    assertEquals(1, rows("Session").length);
  }

  @Test
  public void writesAndListsTheNotesOfASession() {
    tapVerse(3);
    selectionBar(browser.getString(R.string.editSession));
    SessionEditor editor = next(browser, SessionEditor.class);
    type(editor, R.id.text_session_title, "Days");
    editor.findViewById(R.id.btn_save_session).performClick();

    editor = openSession("Days");
    editor.findViewById(R.id.btn_view_notes).performClick();
    SessionNotes notes = next(editor, SessionNotes.class);
    assertEquals(0, ((ListView) notes.findViewById(R.id.lvNoteView)).getCount());
    notes.findViewById(R.id.sbEditSaveNoteText).performClick();
    NoteEditor note = next(notes, NoteEditor.class);
    type(note, R.id.noteEditTitle, "Light");
    type(note, R.id.noteEditEditText, "The first work");
    note.findViewById(R.id.noteEditSaveButton).performClick();
    returnTo(notes, note);

    Session session = (Session) rows("Session")[1];
    // A note written from a session's notes is stored with that session's id.
    assertEquals(session.getId(), ((Note) rows("Note")[0]).getSessionId());
    assertEquals(1, ((ListView) notes.findViewById(R.id.lvNoteView)).getCount());
    assertEquals("The first work", ((TextView) notes.findViewById(R.id.spNvNotesText)).getText().toString());
  }

  /**
   * Opens the only bookmark's editor through the first "Edit" in the list, so it expects a single
   * bookmark.
   */
  private BookmarkEditor editBookmark() {
    tool(browser.getString(R.string.title_bookmarks));
    BookmarkPicker picker = next(browser, BookmarkPicker.class);
    click(picker, "Bookmarks");
    click(picker, "Edit");
    return next(picker, BookmarkEditor.class);
  }

  @Test
  public void movesABookmarkToACategoryAndIntoEveryVersion() {
    addBookmark(3);
    Subject subject = (Subject) BibleUtils.getDatabase().create("Subject");
    subject.setName("Creation");
    subject = (Subject) BibleUtils.getDatabase().save(subject);

    BookmarkEditor editor = editBookmark();
    ((Spinner) editor.findViewById(R.id.category_list)).setSelection(1);
    editor.findViewById(R.id.apply_all).performClick();
    editor.findViewById(R.id.subject_ok).performClick();

    assertEquals(subject.getId(), ((Bookmark) rows("Bookmark")[0]).getSubject());
    VerseSelectionItem item = (VerseSelectionItem) rows("VerseSelectionItem")[0];
    assertEquals("", item.getFile());
    // Applying to every version empties the file but keeps division, book, chapter and verse: 1,
    // 1, 1 and 3.
    assertEquals("1 1 1 3", item.getDivision() + " " + item.getBook() + " " + item.getChapter() + " " + item.getVerse());
  }

  @Test
  public void opensABookmarkForEveryVersionInTheFirstInstalledBibleFromAnotherBook() {
    addBookmark(3);
    BookmarkEditor editor = editBookmark();
    editor.findViewById(R.id.apply_all).performClick();
    editor.findViewById(R.id.subject_ok).performClick();
    // With WEB.cbf removed and the catalogue reloaded, another book is loaded and shown so that
    // the bookmark is opened from a book other than a Bible.
    new File(books, "WEB.cbf").delete();
    CatalogueManager.getInstance().loadCatalogue();
    BookManager.getInstance().loadBook(new File(books, "SCN.ccf").getPath(), "");
    controller.pause().resume();
    idle();

    tool(browser.getString(R.string.title_bookmarks));
    BookmarkPicker picker = next(browser, BookmarkPicker.class);
    click(picker, "Bookmarks");
    click(picker, "Genesis 1:3");
    controller.pause().resume();
    idle();
    // The bookmark with an empty file opens in KJV, the Bible left in the library.
    assertEquals("KJV", BookManager.getInstance().getCurrentBook().getReader().getDescription());
    assertEquals("Genesis 1", ((TextView) browser.findViewById(R.id.titleView)).getText().toString());
  }

  @Test
  public void deletesABookmarkWithItsVerses() {
    addBookmark(3);
    BookmarkEditor editor = editBookmark();
    assertEquals(1, ((ViewGroup) editor.findViewById(R.id.bookmark_passage_background)).getChildCount());
    editor.findViewById(R.id.subject_delete).performClick();
    confirm();
    assertTrue(editor.isFinishing());
    assertEquals(0, rows("Bookmark").length);
    // Deleting a bookmark removes its selection and its verse items as well.
    assertEquals(0, rows("VerseSelection").length);
    assertEquals(0, rows("VerseSelectionItem").length);
  }

  /**
   * Joins the verse numbers of all verse items with spaces in row order, so a move shows as "3 5"
   * turning into "5 3".
   */
  private static String verses() {
    String text = "";
    for (Record record : rows("VerseSelectionItem")) {
      text += ((VerseSelectionItem) record).getVerse() + " ";
    }
    return text.trim();
  }

  /** Adds Genesis 1 and the verse to the list through the verse picker. */
  private void addVerse(SelectedVerses list, int verse) {
    // Each added verse is picked through the AddVerse screen, confirmed in its dialog and handed
    // back to the list with returnTo.
    list.findViewById(R.id.btnSvAddPickedVerses).performClick();
    AddVerse add = next(list, AddVerse.class);
    click(add, "Old Testament");
    click(add, "1");
    click(add, "" + verse);
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    idle();
    add.findViewById(R.id.finishButton).performClick();
    returnTo(list, add);
  }

  @Test
  public void addsMovesAndRemovesTheVersesOfABookmark() {
    addBookmark(3);
    BookmarkEditor editor = editBookmark();
    editor.findViewById(R.id.edit_selection).performClick();
    SelectedVerses list = next(editor, SelectedVerses.class);
    assertEquals(1, ((ListView) list.findViewById(R.id.lvSvSelectedVerses)).getCount());

    addVerse(list, 5);
    assertEquals("3 5", verses());

    // click takes the first match, so the first row moves down: "3 5" becomes "5 3", and the
    // database changes before the list is closed.
    click(list, "Move Down");
    assertEquals("5 3", verses());
    // Deleting the first row, now verse 5, leaves "3" once confirmed.
    click(list, "Delete");
    confirm();
    assertEquals("3", verses());
    list.findViewById(R.id.sbCloseSummary).performClick();
    returnTo(editor, list);
    // The bookmark editor shows one passage again after the list's result is handed back.
    assertEquals(1, ((ViewGroup) editor.findViewById(R.id.bookmark_passage_background)).getChildCount());
  }

  private static String references() {
    String text = "";
    for (Record record : rows("SessionReference")) {
      text += ((SessionReference) record).getVerse() + " ";
    }
    return text.trim();
  }

  /** Long-presses a row of the list and picks an item of its context menu. */
  private static void contextMenu(ListActivity activity, int row, String item) {
    // The list has no child rows until it is laid out; the row index counts the children shown,
    // and the long press shows the context menu as a dialog.
    layOut(activity.getWindow().getDecorView());
    activity.getListView().getChildAt(row).performLongClick();
    click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), item);
  }

  @Test
  public void listsDeletesAndMovesTheReferencesOfTheHistory() {
    // Three references to verses 3, 4 and 5 of WEB.cbf, all for session 1, stored directly in the
    // database.
    for (int verse = 3; verse <= 5; verse++) {
      SessionReference reference = (SessionReference) BibleUtils.getDatabase().create("SessionReference");
      reference.setFile(books + "/WEB.cbf");
      reference.setDivision(1);
      reference.setBook(1);
      reference.setChapter(1);
      reference.setVerse(verse);
      reference.setSessionId(1);
      BibleUtils.getDatabase().save(reference);
    }
    SessionReferences history = Robolectric.buildActivity(SessionReferences.class).setup().get();
    assertEquals(3, history.getListView().getCount());
    // Moving row 1, verse 4, down turns "3 4 5" into "3 5 4".
    contextMenu(history, 1, "Move down");
    assertEquals("3 5 4", references());
    // Moving the first row up leaves the order as it was.
    contextMenu(history, 0, "Move up");
    assertEquals("3 5 4", references());
    // Deleting row 0 after confirming leaves "5 4" in the table and two rows in the list.
    contextMenu(history, 0, "Delete");
    confirm();
    assertEquals("5 4", references());
    assertEquals(2, history.getListView().getCount());
  }

  @Test
  public void writesANoteFromTheNoteListOnAVerseItPicks() {
    tool(browser.getString(R.string.title_notes));
    NotePicker picker = next(browser, NotePicker.class);
    picker.findViewById(R.id.notePickerNewNote).performClick();
    NoteEditor editor = next(picker, NoteEditor.class);
    // The note starts with no selected verses, so its verses are picked through the list and the
    // verse picker before saving.
    editor.findViewById(R.id.noteEditVerseSelectButton).performClick();
    SelectedVerses list = next(editor, SelectedVerses.class);
    addVerse(list, 5);
    list.findViewById(R.id.sbCloseSummary).performClick();
    returnTo(editor, list);
    assertEquals(1, ((ViewGroup) editor.findViewById(R.id.noteEditVerseDisplayLayout)).getChildCount());
    type(editor, R.id.noteEditTitle, "Evening");
    editor.findViewById(R.id.noteEditSaveButton).performClick();

    Note note = (Note) rows("Note")[0];
    assertEquals("Evening", note.getTitle());
    // Saving creates one selection, which the note and its single verse item share.
    assertEquals(1, rows("VerseSelection").length);
    assertEquals(note.getVerseSelection(), ((VerseSelectionItem) rows("VerseSelectionItem")[0]).getVerseSelectionId());
    assertEquals("5", verses());
  }
}
