/*
 * Robolectric tests that drive the reader (Browser) through its tools drawer and settings screen,
 * then check what a user would see: font size, history length, full screen, colours, backup and
 * restore, and the about and help dialogs. When the reader starts another activity, the test takes
 * the intent Robolectric recorded and builds that activity itself. Each click is followed by
 * idle(), so posted work runs before the assertions. Preferences are set and checked directly
 * through the default shared preferences, and the colour test shows the app writing to them as
 * well.
 */
package com.obtevio.bible_le.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;

import com.obtevio.bible_le.AppTestCase;
import com.obtevio.bible_le.Browser;
import com.obtevio.bible_le.Preferences;
import com.obtevio.bible_le.R;
import com.obtevio.bible_le.entity.Note;
import com.obtevio.bible_le.entity.Session;
import com.obtevio.bible_le.entity.SessionReference;
import com.obtevio.bible_le.entity.Subject;
import com.obtevio.bible_le.widget.Panel;
import com.obtevio.query.Criterion;
import com.obtevio.query.EntityStore;
import com.obtevio.query.Record;
import com.obtevio.query.WhereClause;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Settings, colour picker, backup and restore, about and help.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends AppTestCase {

  @Test
  public void settingsTakeEffectInReader() {
    // Fifteen history lines, one per verse of Genesis 2, so the list starts longer than the limit
    // of 10 chosen below; each has the form <books>/WEB.cbf|1 1 2 <i>|Genesis 2:<i>, e.g. the
    // fifth ends "|1 1 2 5|Genesis 2:5".
    StringBuilder history = new StringBuilder();
    for (int i = 1; i <= 15; i++)
      history.append(books).append("/WEB.cbf|1 1 2 ").append(i).append("|Genesis 2:").append(i).append('\n');
    // commit writes at once, so the history is in place before the reader starts.
    prefs().edit().putString("History", history.toString()).commit();
    ActivityController<Browser> reader = startBrowser();
    // Starting values: text size 20, more than 10 history entries and full screen on.
    assertEquals(20f, find(reader.get(), "In the beginning").getTextSize(), 0);
    assertTrue(historySize(reader.get()) > 10);
    assertTrue(fullScreen(reader.get()));

    // Full screen is on at start, so the single click on FullScreen turns it off.
    PreferenceActivity settings = settings(reader.get());
    choose(settings, "FontSize", "30");
    choose(settings, "MaxHistory", "10");
    SyncTest.click(settings, "FullScreen");
    // The reader is destroyed and started again, so the checks below see the settings as a fresh
    // start picks them up.
    reader.pause().stop().destroy();
    reader = startBrowser();
    assertEquals(30f, find(reader.get(), "In the beginning").getTextSize(), 0);
    assertEquals(10, historySize(reader.get()));
    assertFalse(fullScreen(reader.get()));
  }

  @Test
  public void colourPicker() {
    ActivityController<Browser> reader = startBrowser();
    EntityStore db = BibleUtils.getDatabase();
    // A subject with a green highlight, which the preset list is expected to offer at position 1
    // below.
    Subject praise = (Subject) db.create("Subject");
    praise.setName("Praise");
    praise.setDescription("");
    praise.setHighlightColour(0xFF00FF00);
    db.save(praise);
    PreferenceActivity settings = settings(reader.get());
    ColourPicker picker = picker(settings);
    ((Spinner) picker.findViewById(R.id.Colour)).setSelection(5);
    // Position 5 of the Colour spinner is the colour whose saved value ends up in the Background
    // preference; the spinner reports a selection through posted work, so idle() runs it before
    // the sliders are read.
    idle();
    assertEquals(0xFF000000, rgb(picker));
    // Each change below is read back from the sliders through rgb().
    picker.findViewById(R.id.ColourBlue).performClick();
    assertEquals(0xFF0000FF, rgb(picker));
    ((SeekBar) picker.findViewById(R.id.red)).setProgress(128);
    // Red at 128 with blue at 255 gives 0xFF000000 | 0x80 << 16 | 0xFF = 0xFF8000FF on the sample
    // swatch.
    assertEquals(0xFF8000FF, ((ColorDrawable) picker.findViewById(R.id.PreferenceSample).getBackground()).getColor());
    picker.findViewById(R.id.ResetColour).performClick();
    // Reset puts the sliders on red.
    assertEquals(0xFFFF0000, rgb(picker));
    ((Spinner) picker.findViewById(R.id.colour_preset)).setSelection(1);
    // Preset 1 is expected to be the Praise subject's green.
    idle();
    assertEquals(0xFF00FF00, rgb(picker));
    // Saving finishes the picker; pausing and resuming the reader makes it show the saved
    // background on the first child of its content view.
    picker.findViewById(R.id.save).performClick();
    assertTrue(picker.isFinishing());
    reader.pause().resume();
    idle();
    assertEquals(0xFF00FF00, ((ColorDrawable) ((ViewGroup) reader.get().findViewById(android.R.id.content)).getChildAt(0).getBackground()).getColor());

    // Second round: white is picked but the picker is left with finish rather than save, so the
    // stored Background must still be the green saved above.
    picker = picker(settings);
    ((Spinner) picker.findViewById(R.id.Colour)).setSelection(5);
    idle();
    picker.findViewById(R.id.ColourWhite).performClick();
    picker.findViewById(R.id.finish).performClick();
    assertTrue(picker.isFinishing());
    assertEquals(0xFF00FF00, prefs().getInt("Background", 0));
  }

  @Test
  public void backUpThenRestore() throws IOException {
    Browser reader = startBrowser().get();
    EntityStore db = BibleUtils.getDatabase();
    Note note = (Note) db.create("Note");
    note.setTitle("Beginning, day one");
    note.setNote("God created,\nthe heavens and the earth");
    note.setDateCreated(new Date());
    db.save(note);
    prefs().edit().putString("ReadingPlan", "Gospels").commit();
    // The button_share_view tool starts the backup and button_sync_notes the restore, each behind
    // a confirmation dialog.
    SyncTest.tool(reader, R.string.button_share_view);
    confirm(reader, R.string.backup_confirm);
    assertTrue(ShadowToast.getTextOfLatestToast().startsWith(reader.getString(R.string.backup_complete)));

    // The note is deleted and the reading plan changed after the backup, so the restore must bring
    // back both the note and the value "Gospels".
    BibleUtils.deleteNote((Note) db.find("Note", null, null)[0]);
    prefs().edit().putString("ReadingPlan", "Psalms").commit();
    SyncTest.tool(reader, R.string.button_sync_notes);
    confirm(reader, R.string.restore_confirm);
    assertEquals(reader.getString(R.string.restore_complete), ShadowToast.getTextOfLatestToast());
    Record[] notes = db.find("Note", null, null);
    assertEquals(1, notes.length);
    assertEquals("Beginning, day one", ((Note) notes[0]).getTitle());
    assertEquals("God created,\nthe heavens and the earth", ((Note) notes[0]).getNote());
    assertEquals("Gospels", prefs().getString("ReadingPlan", ""));

    // a backup cut short after its notes keeps the sessions that it lacks
    Session session = (Session) db.create("Session");
    session.setTitle("Days");
    session.setDateCreated(new Date());
    db.save(session);
    // The count is taken after "Days" is saved, so it includes a session the backup file never
    // held.
    int sessions = db.find("Session", null, null).length;
    Path backup = SdCardBackup.getBackupFile(reader).toPath();
    List<String> lines = Files.readAllLines(backup);
    // Keeps the lines up to and including the first empty one, e.g. of ["a", "b", "", "c"] only
    // the first three stay; with no empty line indexOf is -1 and the file is written empty.
    Files.write(backup, lines.subList(0, lines.indexOf("") + 1));
    SyncTest.tool(reader, R.string.button_sync_notes);
    confirm(reader, R.string.restore_confirm);
    // The note from the first restore is still the only one, and no session was lost.
    assertEquals(1, db.find("Note", null, null).length);
    assertEquals(sessions, db.find("Session", null, null).length);
  }

  @Test
  public void restoreKeepsANoteThatStartsOnANewLineAndTheFirstVerseOfASession() {
    Browser reader = startBrowser().get();
    EntityStore db = BibleUtils.getDatabase();
    Note note = (Note) db.create("Note");
    note.setTitle("Day one");
    // A note text that starts with a line break and a session with one verse reference go through
    // one backup and restore, and both must come back unchanged.
    note.setNote("\nGod created");
    note.setDateCreated(new Date());
    db.save(note);
    Session session = (Session) db.create("Session");
    session.setTitle("Days");
    session.setDateCreated(new Date());
    // save returns the stored record, whose id the verse reference and the lookup below both use.
    session = (Session) db.save(session);
    SessionReference verse = (SessionReference) db.create("SessionReference");
    verse.setSessionId(session.getId());
    // Empty file, division 1, book 1, chapter 1, verse 3.
    verse.setFile("");
    verse.setDivision(1);
    verse.setBook(1);
    verse.setChapter(1);
    verse.setVerse(3);
    db.save(verse);
    SyncTest.tool(reader, R.string.button_share_view);
    confirm(reader, R.string.backup_confirm);
    SyncTest.tool(reader, R.string.button_sync_notes);
    confirm(reader, R.string.restore_confirm);

    assertEquals(reader.getString(R.string.restore_complete), ShadowToast.getTextOfLatestToast());
    assertEquals("\nGod created", ((Note) db.find("Note", null, null)[0]).getNote());
    // Finds the references that carry the session's id; exactly one must survive the restore.
    WhereClause days = new WhereClause();
    days.add(new Criterion("SessionId", session.getId()));
    assertEquals(1, db.find("SessionReference", days, null).length);
  }

  @Test
  public void restoreWithoutBackupSaysSo() {
    Browser reader = startBrowser().get();
    SyncTest.tool(reader, R.string.button_sync_notes);
    // With no backup file the restore reports it with a toast and opens no confirmation dialog.
    assertEquals(reader.getString(R.string.restore_not_found), ShadowToast.getTextOfLatestToast());
    assertFalse(ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
  }

  @Test
  public void aboutShowsVersionAndReleaseNotes() {
    Browser reader = startBrowser().get();
    // The first start shows the welcome help dialog, which close() dismisses before the tools are
    // used.
    close();
    SyncTest.tool(reader, R.string.title_about);
    Dialog about = ShadowDialog.getLatestDialog();
    assertEquals("VerseReader Version 1.0", ((TextView) about.findViewById(R.id.app_title)).getText().toString());
    TableRow buttons = (TableRow) about.findViewById(R.id.buttons_row);
    // The third child of the about dialog's button row opens the release notes.
    buttons.getChildAt(2).performClick();
    idle();
    assertEquals("Release notes", title());
  }

  @Test
  public void welcomeHelpOnFirstStartOnly() {
    ActivityController<Browser> reader = startBrowser();
    // The welcome help shows on the first start.
    assertEquals("Welcome", title());
    close();
    reader.pause().stop().destroy();
    reader = startBrowser();
    // On the second start the latest dialog is still the one closed above, so nothing new was
    // shown.
    assertFalse(ShadowDialog.getLatestDialog().isShowing());
    // The ShowHelp setting makes the next start show the welcome help again.
    SyncTest.click(settings(reader.get()), "ShowHelp");
    reader.pause().stop().destroy();
    startBrowser();
    assertEquals("Welcome", title());
  }

  @Test
  public void helpButtonShowsContents() {
    Browser reader = startBrowser().get();
    close();
    SyncTest.tool(reader, R.string.title_help);
    assertEquals("Help contents", title());
    TextView text = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Reading");
    Spanned links = (Spanned) text.getText();
    // The second link span in the text that contains "Reading" is expected to open the Reading
    // page; calling onClick directly skips locating the span on screen.
    LinkSpan reading = links.getSpans(0, links.length(), LinkSpan.class)[1];
    reading.onClick(text);
    idle();
    assertEquals("Reading", title());
  }

  private static SharedPreferences prefs() {
    // The default shared preferences of the Robolectric application; writes here use commit, so
    // they are in place before the next step.
    return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
  }

  private static PreferenceActivity settings(Browser reader) {
    // The settings tool starts Preferences by intent; Robolectric records the intent instead of
    // launching it, so it is taken with getNextStartedActivity and built here, and idle() lets the
    // screen run its posted work.
    SyncTest.tool(reader, R.string.title_settings);
    PreferenceActivity settings = Robolectric.buildActivity(Preferences.class, shadowOf(reader).getNextStartedActivity()).setup().get();
    idle();
    return settings;
  }

  private static ColourPicker picker(PreferenceActivity settings) {
    SyncTest.click(settings, "Colour");
    // Same pattern for the colour picker that the Colour setting starts.
    return Robolectric.buildActivity(ColourPicker.class, shadowOf(settings).getNextStartedActivity()).setup().get();
  }

  /** The colour that the picker's sliders show. */
  private static int rgb(ColourPicker picker) {
    // E.g. red 128, green 0 and blue 255 make 0xFF000000 | 0x800000 | 0x0000FF = 0xFF8000FF; alpha
    // is always fully opaque.
    return 0xFF000000 | ((SeekBar) picker.findViewById(R.id.red)).getProgress() << 16 | ((SeekBar) picker.findViewById(R.id.green)).getProgress() << 8 | ((SeekBar) picker.findViewById(R.id.blue)).getProgress();
  }

  /**
   * Opens the list preference with the key and clicks every row whose label equals entry; if none
   * match, nothing is picked and the dialog is just dismissed.
   */
  private static void choose(PreferenceActivity settings, String key, String entry) {
    SyncTest.click(settings, key);
    AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    ListView list = dialog.getListView();
    for (int i = 0; i < list.getCount(); i++)
      if (entry.equals(list.getItemAtPosition(i).toString()))
        shadowOf(dialog).clickOnItem(i);
    // The list posts its dismiss to the dialog's window, which runs no posts under Robolectric.
    dialog.dismiss();
    idle();
  }

  private static void confirm(Browser reader, int message) {
    Dialog confirm = ShadowDialog.getLatestDialog();
    // The label check fails the test on any dialog other than the expected confirmation before OK
    // is clicked.
    assertEquals(reader.getString(message), ((TextView) confirm.findViewById(R.id.label)).getText().toString());
    confirm.findViewById(R.id.ok).performClick();
    idle();
  }

  private static String title() {
    // The latest dialog must be an AlertDialog, or the cast fails.
    return shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle().toString();
  }

  /** Closes the help dialog on top. */
  private static void close() {
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    idle();
  }

  private static int historySize(Browser reader) {
    // The number of rows in the history list held by the browser_slider panel.
    return ((ListView) ((Panel) reader.findViewById(R.id.browser_slider)).getContent()).getAdapter().getCount();
  }

  private static boolean fullScreen(Browser reader) {
    // Full screen is on exactly when FLAG_FULLSCREEN is set in the window's attributes.
    return (reader.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
  }

  private static TextView find(Browser reader, String text) {
    // Searches the whole window, starting from its decor view.
    return find(reader.getWindow().getDecorView(), text);
  }

  /** The first text view under the view that shows the text. */
  private static TextView find(View view, String text) {
    // Depth first with children in order, so the first match in that order wins; a substring match
    // is enough, and null means no text view under the view holds the text.
    if (view instanceof TextView && ((TextView) view).getText().toString().contains(text))
      return (TextView) view;
    if (view instanceof ViewGroup)
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        TextView found = find(((ViewGroup) view).getChildAt(i), text);
        if (found != null)
          return found;
      }
    return null;
  }
}
