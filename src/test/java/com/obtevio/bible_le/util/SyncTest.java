/*
 * Robolectric tests for the reader's Evernote sync, its Synchronise activity and its error
 * reports. Sign-in and sync go through the same tools drawer, confirmation dialogs and settings
 * screen a user would use. The remote side is checked and changed directly with a token from
 * Service.logIn, and Service's static accounts field is cleared before each test. Synchronise is
 * checked against a SyncListener on port 7777, and error reports against a local HttpServer on the
 * port of error_report_url. click and tool are also used by SettingsTest.
 */
package com.obtevio.bible_le.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.a.a.Service;
import com.a.a.a.au;
import com.a.a.a.lj;
import com.a.a.b.bb;
import com.a.a.b.z;
import com.obtevio.bible_le.AppTestCase;
import com.obtevio.bible_le.BookManager;
import com.obtevio.bible_le.Browser;
import com.obtevio.bible_le.NoteEditor;
import com.obtevio.bible_le.Preferences;
import com.obtevio.bible_le.R;
import com.obtevio.bible_le.Synchronise;
import com.obtevio.bible_le.entity.Note;
import com.obtevio.bible_le.widget.Panel;
import com.obtevio.query.EntityStore;
import com.obtevio.query.Record;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.PrintWriter;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import sync.SyncListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Evernote sync against the Evernote stand-in, the Synchronise record to the sync listener
 * stand-in, and error reports.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncTest extends AppTestCase {

  @Before
  public void freshEvernote() throws Exception {
    // Reflection sets the static accounts field of Service to null, so each test starts from that
    // state whatever an earlier test left there.
    Field accounts = Service.class.getDeclaredField("accounts");
    accounts.setAccessible(true);
    accounts.set(null, null);
  }

  @Test
  public void evernoteSyncsBothWays() throws Exception {
    Browser browser = startBrowser().get();
    // Signs in with the matching password; signIn always enters the account name "reader".
    signIn(browser, "genesis");
    EntityStore db = BibleUtils.getDatabase();
    note(db, "Beginning", "God created");
    note(db, "Void", "Darkness");
    Note local = note(db, "Deep", "Waters");
    // The first sync sends the three local notes, which must then be listed remotely in creation
    // order.
    sync(browser);
    String token = Service.logIn("reader", "genesis");
    au remote = new au(null, null);
    bb notebook = remote.a(token).get(0);
    assertEquals("CadreBible Notes", notebook.b());
    lj filter = new lj();
    filter.a(notebook.a());
    assertEquals(Arrays.asList("Beginning", "Void", "Deep"), titles(remote.a(token, filter).a()));
    z changed = remote.a(token, filter).a().get(0);
    assertTrue(remote.c(token, changed.a()).contains("<en-note>God created</en-note>"));

    // Remote changes: the first note's content is rewritten, the second is removed and Light is
    // added, as the titles and texts checked after the next sync bear out.
    changed.b("<en-note>God made</en-note>");
    remote.b(token, changed);
    remote.d(token, remote.a(token, filter).a().get(1).a());
    z added = new z();
    added.c(notebook.a());
    added.a("Light");
    added.b("<en-note>Let there be light</en-note>");
    remote.a(token, added);
    // Local change: the Deep note is deleted through its editor and the delete confirmation.
    NoteEditor editor = Robolectric.buildActivity(NoteEditor.class, new Intent().putExtra("NoteId", local.getId())).setup().get();
    editor.findViewById(R.id.noteEditDeleteButton).performClick();
    ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
    // The second sync must carry each change across: remotely only Beginning and Light remain, and
    // locally two notes hold the remote texts.
    sync(browser);

    assertEquals(Arrays.asList("Beginning", "Light"), titles(remote.a(token, filter).a()));
    Record[] notes = db.find("Note", null, null);
    assertEquals(2, notes.length);
    assertEquals("God made", ((Note) notes[0]).getNote());
    assertEquals("Let there be light", ((Note) notes[1]).getNote());
  }

  @Test
  public void wrongAccountDetailsFail() throws Exception {
    Browser browser = startBrowser().get();
    // The password exodus does not match genesis, so the sync fails with the toast below and the
    // list checked for reader/genesis stays empty.
    signIn(browser, "exodus");
    note(BibleUtils.getDatabase(), "Beginning", "God created");
    sync(browser);
    assertEquals("Unable to connect to Evernote. Please check your Evernote account details or try again later.", ShadowToast.getTextOfLatestToast());
    assertTrue(new au(null, null).a(Service.logIn("reader", "genesis")).isEmpty());
  }

  @Test
  public void readingPlanSyncButton() throws Exception {
    Browser browser = startBrowser().get();
    signIn(browser, "genesis");
    // Loads a book named Plan with an empty second argument and shows it, so the sync is started
    // while that book is displayed.
    BookManager.getInstance().loadBook("Plan", "");
    browser.displayCurrentBook();
    note(BibleUtils.getDatabase(), "Beginning", "God created");
    sync(browser);
    String token = Service.logIn("reader", "genesis");
    assertEquals("CadreBible Notes", new au(null, null).a(token).get(0).b());
    // The synced local note now carries an Evernote GUID.
    assertNotNull(((Note) BibleUtils.getDatabase().find("Note", null, null)[0]).getEvernoteGuid());
  }

  @Test
  public void synchroniseSendsItsRecord() throws Exception {
    // The listener is stopped in finally, so port 7777 is released even when an assertion fails.
    SyncListener listener = SyncListener.start(7777);
    try {
      Synchronise activity = Robolectric.buildActivity(Synchronise.class).setup().get();
      // Synchronise sends one "||"-separated record during setup and then finishes; next(5000)
      // bounds the wait for it.
      assertEquals("+||Bookmark||Category||Description||Passage||1||2||3||4", listener.next(5000));
      assertTrue(activity.isFinishing());
    } finally {
      listener.stop();
    }
  }

  @Test
  public void errorReportWhenReportErrorsIsOn() throws Exception {
    BlockingQueue<String> reports = new LinkedBlockingQueue<String>();
    URL url = new URL(RuntimeEnvironment.getApplication().getString(R.string.error_report_url));
    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", url.getPort()), 0);
    server.createContext(url.getPath(), exchange -> {
      reports.add(new String(exchange.getRequestBody().readAllBytes(), "UTF-8"));
      exchange.sendResponseHeaders(200, -1);
      exchange.close();
    });
    server.start();
    try {
      Browser browser = startBrowser().get();
      // A backup file under books whose second line, "broken", makes the restore fail with a
      // NumberFormatException.
      PrintWriter backup = new PrintWriter(new File(books, "backup"));
      backup.println("Note");
      backup.println("broken");
      backup.close();
      restore(browser);
      assertTrue(ShadowToast.getTextOfLatestToast().startsWith(browser.getString(R.string.restore_fail)));
      // With ReportErrors off, the failure only shows a toast and nothing is posted.
      assertTrue(reports.isEmpty());
      tool(browser, R.string.title_settings);
      PreferenceActivity settings = Robolectric.buildActivity(Preferences.class, shadowOf(browser).getNextStartedActivity()).setup().get();
      idle();
      // Clicking ReportErrors turns it on, so the second failed restore posts a report.
      click(settings, "ReportErrors");
      restore(browser);
      // poll returns null when no report comes within 5 seconds, which fails the test with a
      // NullPointerException; the body is form-encoded and starts with the exception class.
      assertTrue(reports.poll(5, TimeUnit.SECONDS).startsWith("Class=java.lang.NumberFormatException&Message="));
    } finally {
      // stop(0) closes the server at once, so its port is free again.
      server.stop(0);
    }
  }

  private static void restore(Browser browser) {
    // Starts the restore and confirms its dialog; the dialog must be showing, or the lookup of
    // R.id.ok fails.
    tool(browser, R.string.button_sync_notes);
    ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
    idle();
  }

  private static Note note(EntityStore db, String title, String text) {
    Note note = (Note) db.create("Note");
    note.setTitle(title);
    note.setNote(text);
    note.setDateCreated(new Date());
    // Returns the saved record, so callers get its id.
    return (Note) db.save(note);
  }

  /**
   * Keeps list order, so the assertions also check the order of the remote notes.
   */
  private static List<String> titles(List<z> notes) {
    List<String> titles = new ArrayList<String>();
    for (z note : notes)
      titles.add(note.b());
    return titles;
  }

  /** With no account saved, the sync offers the Evernote settings, where the account is entered. */
  private static void signIn(Browser browser, String password) {
    // The first refresh asks for confirmation; with no account saved, the reader then offers the
    // Evernote settings instead of syncing.
    tool(browser, R.string.title_refresh);
    ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
    Dialog offer = ShadowDialog.getLatestDialog();
    assertEquals(browser.getString(R.string.no_evernote_credentials_message), ((TextView) offer.findViewById(R.id.label)).getText().toString());
    offer.findViewById(R.id.ok).performClick();
    // The settings screen started by that offer is built from its recorded intent.
    PreferenceActivity settings = Robolectric.buildActivity(Preferences.class, shadowOf(browser).getNextStartedActivity()).setup().get();
    idle();
    enter(settings, "EvernoteUsername", "reader");
    enter(settings, "EvernotePassword", password);
  }

  private static void sync(Browser browser) {
    // Each sync shows the evernote_sync_message confirmation, whose OK starts it; idle() runs the
    // posted work before the caller checks results.
    tool(browser, R.string.title_refresh);
    Dialog confirm = ShadowDialog.getLatestDialog();
    assertEquals(browser.getString(R.string.evernote_sync_message), ((TextView) confirm.findViewById(R.id.label)).getText().toString());
    confirm.findViewById(R.id.ok).performClick();
    idle();
  }

  private static void enter(PreferenceActivity settings, String key, String text) {
    // The click opens the EditTextPreference dialog; the text is put in its field and the positive
    // button stores it under the key.
    click(settings, key);
    ((EditTextPreference) settings.findPreference(key)).getEditText().setText(text);
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
  }

  /** Clicks the settings row of the preference with the key. */
  static void click(PreferenceActivity settings, String key) {
    // Walks the root adapter's rows and clicks the first whose preference has the key, passing a
    // null view; the test fails if no row has it.
    ListAdapter rows = settings.getPreferenceScreen().getRootAdapter();
    for (int i = 0; i < rows.getCount(); i++) {
      if (key.equals(((Preference) rows.getItem(i)).getKey())) {
        settings.getListView().performItemClick(null, i, i);
        return;
      }
    }
    fail("no setting " + key);
  }

  /** Opens the tools drawer by its handle and clicks the tool with the label. */
  static void tool(Browser browser, int label) {
    // Opens the drawer by its handle and runs the looper, so the grid of tool buttons is laid out
    // before its children are read.
    Panel tools = (Panel) browser.findViewById(R.id.slider);
    tools.getHandle().performClick();
    shadowOf(Looper.getMainLooper()).idle();
    GridView grid = (GridView) tools.getContent();
    // Only the grid's current child views are searched, by their text against the label string;
    // the first match is clicked, and the test fails if none matches.
    for (int i = 0; i < grid.getChildCount(); i++) {
      Button button = (Button) grid.getChildAt(i);
      if (button.getText().toString().equals(browser.getString(label))) {
        button.performClick();
        idle();
        return;
      }
    }
    fail("no tool " + browser.getString(label));
  }
}
