/*
 * Robolectric tests that drive Browser and PlanEditor through their views, then check toasts,
 * dialogs, saved preferences, database rows and the bytes of the generated plan files. Every test
 * reaches its first screen through libraryPlans, directly or through openPlan, openEditor or
 * startToday. That call starts a new Browser and stores it and its controller in the fields that
 * prefs, monthName and the lifecycle steps use later. Calendar helpers go through cell, which
 * first steps the calendar to the target day's month, so a tap or colour query works from any
 * month shown.
 */
package com.obtevio.bible_le.book.readingPlan;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.obtevio.bible_le.AboutDialog;
import com.obtevio.bible_le.AppTestCase;
import com.obtevio.bible_le.BookManager;
import com.obtevio.bible_le.Browser;
import com.obtevio.bible_le.R;
import com.obtevio.bible_le.book.CatalogueEntry;
import com.obtevio.bible_le.entity.ReadingPlan;
import com.obtevio.bible_le.util.BibleUtils;
import com.obtevio.bible_le.widget.Panel;
import com.obtevio.query.Record;

import bookserver.BookServer;

import java.io.File;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Reading plans as they are reached from Browser: the editor, the plan view's calendar, its readings and drawers. */
@RunWith(RobolectricTestRunner.class)
public class ReadingPlanTest extends AppTestCase {

  /**
   * Set by libraryPlans at the start of each test; prefs and monthName read it, so they fail
   * before a screen has been opened.
   */
  private Browser browser;

  /**
   * Kept so a test can pause and resume the running Browser, as anotherPlanReplacesTheCurrentOne
   * does after the editor saves.
   */
  private ActivityController<Browser> controller;

  @Test
  public void editorWritesThePlanFileAndItsRow() throws Exception {
    PlanEditor editor = openEditor();
    // These are spinner positions, not values: per the assertions below, length position 9 gives
    // ten days, and reading position 1 gives two readings a day, drawn from scopes 4 and 12.
    fill(editor, "Law and Gospels", 9, 0, 1, 4, 12);
    editor.findViewById(R.id.plan_submit).performClick();
    idle();
    assertEquals("The reading plan has been created.", ShadowToast.getTextOfLatestToast());
    // The editor returns the new plan's name to its caller under the "NewPlan" extra.
    assertEquals("Law and Gospels", shadowOf(editor).getResultIntent().getStringExtra("NewPlan"));
    // Null selection and arguments return every row; the database holds no plans before this test,
    // so exactly one row is expected.
    Record[] rows = BibleUtils.getDatabase().find("ReadingPlan", null, null);
    assertEquals(1, rows.length);
    ReadingPlan row = (ReadingPlan) rows[0];
    assertEquals("Two readings a day", row.getPlanDescription());
    // Each day holds one int array per reading, made of groups of four unsigned bytes, one group
    // per range; see read.
    int[][][] days = read(row.getFileName());
    assertEquals(10, days.length);
    assertEquals("[1, 1, 1, 19]", Arrays.toString(days[0][0]));
    assertEquals("[40, 1, 40, 9]", Arrays.toString(days[0][1]));
    // The last day ends each reading at a higher chapter than the first day starts, so the ten
    // days divide each scope in order.
    assertEquals("[5, 18, 5, 34]", Arrays.toString(days[9][0]));
    assertEquals("[43, 14, 43, 21]", Arrays.toString(days[9][1]));
  }

  @Test
  public void aOneDayPlanReadsOnAcrossTheBooksOfItsReadings() throws Exception {
    PlanEditor editor = openEditor();
    // Length position 0 makes the plan one day long, so each reading must span its whole scope in
    // a single range, from its first book to its last.
    fill(editor, "Law in a day", 0, 0, 1, 4, 12);
    editor.findViewById(R.id.plan_submit).performClick();
    idle();
    int[][][] days = read(((ReadingPlan) BibleUtils.getDatabase().find("ReadingPlan", null, null)[0]).getFileName());
    assertEquals("[1, 1, 5, 34]", Arrays.toString(days[0][0]));
    assertEquals("[40, 1, 43, 21]", Arrays.toString(days[0][1]));
  }

  @Test
  public void editorRefusesABlankOrTakenNameAndEqualReadings() throws Exception {
    PlanEditor editor = openEditor();
    // A blank name is the first check that fails, even though the scopes here are valid.
    fill(editor, "", 9, 0, 2, 4, 12);
    editor.findViewById(R.id.plan_submit).performClick();
    idle();
    assertEquals("Enter a name for the plan.", ShadowToast.getTextOfLatestToast());
    // With reading position 2 and both scopes at 4, two readings cover the same books and the plan
    // is refused.
    fill(editor, "Law", 9, 0, 2, 4, 4);
    editor.findViewById(R.id.plan_submit).performClick();
    idle();
    assertEquals("Each reading must cover different books.", ShadowToast.getTextOfLatestToast());
    fill(editor, "Law", 9, 0, 2, 4, 12);
    ((Spinner) editor.findViewById(R.id.EditorPassage3Select)).setSelection(12);
    editor.findViewById(R.id.plan_submit).performClick();
    idle();
    // A third reading equal to the second is refused the same way, so the check compares more than
    // the first two readings.
    assertEquals("Each reading must cover different books.", ShadowToast.getTextOfLatestToast());
    assertEquals(0, BibleUtils.getDatabase().find("ReadingPlan", null, null).length);
    // Reading position 0 with a new name passes, which stores the row that the next submit
    // collides with.
    fill(editor, "Law", 9, 0, 0, 4, 12);
    editor.findViewById(R.id.plan_submit).performClick();
    idle();
    // Only the first scope differs here, so the toast below shows the name alone is enough to
    // refuse the plan.
    fill(editor, "Law", 9, 0, 0, 5, 12);
    editor.findViewById(R.id.plan_submit).performClick();
    idle();
    assertEquals("A plan with this name already exists.", ShadowToast.getTextOfLatestToast());
    assertEquals(1, BibleUtils.getDatabase().find("ReadingPlan", null, null).length);
  }

  @Test
  public void chronologicalOrderReadsJobWithinGenesisAndEndsWithRevelation() throws Exception {
    PlanEditor editor = openEditor();
    // Length position 99 gives 100 days, and scopes of position 0 are used for a single reading.
    fill(editor, "Chronological", 99, 0, 0, 0, 0);
    ((Spinner) editor.findViewById(R.id.EditorPlanOrder)).setSelection(1);
    editor.findViewById(R.id.plan_submit).performClick();
    idle();
    int[][][] days = read(((ReadingPlan) BibleUtils.getDatabase().find("ReadingPlan", null, null)[0]).getFileName());
    assertEquals(100, days.length);
    assertEquals("[1, 1, 1, 12]", Arrays.toString(days[0][0]));
    // Day two holds two ranges in one reading: the rest of book 1 and then the start of book 18,
    // so in this order the plan puts book 18 inside book 1.
    assertEquals("[1, 13, 1, 22, 18, 1, 18, 2]", Arrays.toString(days[1][0]));
    assertEquals("[66, 11, 66, 22]", Arrays.toString(days[99][0]));
  }

  @Test
  public void planStartsFromAChosenDayButNotAFutureOne() throws Exception {
    ReadingPlanBook plan = openPlan("Beginnings");
    // Opening a plan that is not running asks whether to start it before anything is saved.
    assertEquals("Start this reading plan? Then tap the day on the calendar to start it from.", dialogText());
    ok();
    assertTrue(plan.planPanel.isOpen());
    tap(plan, day(1));
    // Tomorrow is refused, and the preference check below shows no plan was stored.
    assertEquals("The start date cannot be in the future.", ShadowToast.getTextOfLatestToast());
    assertEquals("", prefs().getString("ReadingPlan", ""));
    tap(plan, day(-1));
    assertFalse(plan.planPanel.isOpen());
    assertEquals("Beginnings", prefs().getString("ReadingPlan", ""));
    // The start date is written with the default SimpleDateFormat pattern; parsing it back with
    // that same pattern gives midnight, which matches day exactly because day clears the time
    // fields.
    assertEquals(day(-1).getTime(), new SimpleDateFormat().parse(prefs().getString("ReadingPlanStartDate", "")));
    // Started yesterday, today is the plan's second of its four days.
    assertEquals("(2 of 4)", dayLabel(plan));
    assertEquals(Arrays.asList("Old Testament", "\nGenesis 2\n", "New Testament", "\nMark 1\n"), headings(plan));
  }

  @Test
  public void aPlanStartedLongerAgoThanItsLengthSavesItsEndAndMarksItsDays() throws Exception {
    ReadingPlanBook plan = openPlan("Beginnings");
    ok();
    tap(plan, day(-40));
    // The plan covers four days from the start at -40, so the saved end is the day after them: -40
    // + 4 = -36.
    assertEquals(day(-36).getTime(), new SimpleDateFormat().parse(prefs().getString("ReadingPlanEndDate", "")));
    // The colours are ARGB: the start day, which has no readings marked, is drawn red, and a day
    // after the saved end is drawn grey.
    assertEquals(0xffff0000, colour(plan, day(-40)));
    assertEquals(0xff777777, colour(plan, day(-35)));
  }

  @Test
  public void calendarMovesByMonthAndTheReadingsByDay() {
    ReadingPlanBook plan = startToday();
    TextView month = (TextView) plan.rootView.findViewById(R.id.current_month);
    // The forward arrow moves by a whole month, so the label must match today's month plus one.
    plan.rootView.findViewById(R.id.calendar_fwd).performClick();
    Calendar next = day(0);
    next.add(Calendar.MONTH, 1);
    assertEquals(monthName(next), month.getText().toString());
    // Two steps back from next month lands on last month.
    plan.rootView.findViewById(R.id.calendar_back).performClick();
    plan.rootView.findViewById(R.id.calendar_back).performClick();
    Calendar previous = day(0);
    previous.add(Calendar.MONTH, -1);
    assertEquals(monthName(previous), month.getText().toString());
    // Tapping a day in the plan's span shows that day's readings, here the third of four because
    // the plan started today.
    tap(plan, day(2));
    assertEquals(monthName(day(2)), month.getText().toString());
    assertEquals("(3 of 4)", dayLabel(plan));
    assertEquals(Arrays.asList("Old Testament", "\nGenesis 1 - Genesis 2\n", "New Testament", "\nLuke 1\n"), headings(plan));
    // Equal start and end points act as a tap, which brings up the arrows.
    swipe(plan, 100, 100);
    assertEquals(View.VISIBLE, plan.rightArrow.getVisibility());
    plan.rightArrow.performClick();
    assertEquals("(4 of 4)", dayLabel(plan));
    // From day four, two steps back give day two.
    plan.leftArrow.performClick();
    plan.leftArrow.performClick();
    assertEquals("(2 of 4)", dayLabel(plan));
    // A drag from right to left moves forward one day.
    swipe(plan, 300, 50);
    assertEquals("(3 of 4)", dayLabel(plan));
    // Drags from left to right move back one day each: 3 to 2 to 1.
    swipe(plan, 50, 300);
    swipe(plan, 50, 300);
    assertEquals("(1 of 4)", dayLabel(plan));
    // Day one is the lower bound; the left arrow does not go below it.
    plan.leftArrow.performClick();
    assertEquals("(1 of 4)", dayLabel(plan));
  }

  @Test
  public void readingsMarkedReadColourTheCalendar() {
    ReadingPlanBook plan = openPlan("Beginnings");
    ok();
    // Starting three days ago makes today the fourth and last day.
    tap(plan, day(-3));
    assertEquals("(4 of 4)", dayLabel(plan));
    plan.leftArrow.performClick();
    // Expanding a reading's group marks that reading as read, which the markers string below
    // records.
    ExpandableListView readings = (ExpandableListView) plan.rootView.findViewById(R.id.child_list);
    readings.expandGroup(0);
    readings.expandGroup(1);
    // On day two only the first reading is expanded, while day three has both.
    plan.leftArrow.performClick();
    readings.expandGroup(0);
    assertEquals(0xffff0000, colour(plan, day(-3)));
    // Per the assertions: no reading read is red, some read is orange, all read is green, and a
    // day ahead of today is grey.
    assertEquals(0xffffa700, colour(plan, day(-2)));
    assertEquals(0xff00aa00, colour(plan, day(-1)));
    assertEquals(0xff777777, colour(plan, day(1)));
    // Entries are zero-based day indices with a reading index, or * when the whole day is read,
    // e.g. [2.*] for day three after both its readings.
    assertEquals(",[2.0],[2.1],[2.*],[1.0]", prefs().getString("ReadingPlanMarkers", ""));
  }

  @Test
  public void readingsComeFromTheChosenBible() {
    ReadingPlanBook plan = startToday();
    Panel bibles = (Panel) plan.rootView.findViewById(R.id.export_panel);
    TextView label = (TextView) plan.rootView.findViewById(R.id.export_panel_label);
    // Before a choice is made, the panel label shows the generic word.
    assertEquals("Translation", label.getText().toString());
    bibles.getHandle().performClick();
    settle();
    ListView list = (ListView) bibles.getContent();
    assertEquals("KJV", list.getItemAtPosition(1));
    // Choosing a translation closes the panel, relabels it and stores the name in preferences.
    list.performItemClick(list.getChildAt(1), 1, 0);
    settle();
    assertFalse(bibles.isOpen());
    assertEquals("KJV", label.getText().toString());
    assertEquals("KJV", prefs().getString("ReadingPlanTranslation", ""));
    ExpandableListAdapter adapter = ((ExpandableListView) plan.rootView.findViewById(R.id.child_list)).getExpandableListAdapter();
    // Child 0 of the first group is the passage heading, so child 1 is the first verse, taken from
    // the chosen translation.
    assertEquals("1 In the beginning God created the heaven and the earth. ", adapter.getChild(0, 1).toString());
  }

  @Test
  public void aMissingCataloguePlanIsDownloaded() throws Exception {
    // A local book server on port 8470 serves the files under stubs/bookserver; the finally block
    // stops it even when an assertion fails.
    BookServer server = BookServer.start(new File("stubs/bookserver"), 8470);
    try {
      ReadingPlanBook plan = startToday();
      File file = new File(books, "Beginnings.crf");
      // Deleting the sample plan's file makes the next tap find it missing and offer a download.
      assertTrue(file.delete());
      tap(plan, day(0));
      assertEquals(browser.getString(R.string.confirm_plan_download), dialogText());
      ok();
      // The download runs in the installer; the headings are checked only after it has finished
      // and the file exists again.
      waitForInstaller();
      settle();
      assertTrue(file.exists());
      assertEquals(Arrays.asList("Old Testament", "\nGenesis 1\n", "New Testament", "\nMatthew 1\n"), headings(plan));
    } finally {
      server.stop();
    }
  }

  @Test
  public void aUserPlanWithoutItsFileIsNotOffered() throws Exception {
    PlanEditor editor = openEditor();
    fill(editor, "Gospels", 9, 0, 0, 12, 0);
    editor.findViewById(R.id.plan_submit).performClick();
    idle();
    // Only the plan file is removed, so the plan's row stays in the database.
    new File(((ReadingPlan) BibleUtils.getDatabase().find("ReadingPlan", null, null)[0]).getFileName()).delete();
    ReadingPlanBook plan = openPlan("Gospels");
    ok();
    tap(plan, day(0));
    tap(plan, day(0));
    // The check is made after the second tap of today.
    assertEquals(browser.getString(R.string.plan_no_file), ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void anotherPlanReplacesTheCurrentOne() {
    ReadingPlanBook plan = startToday();
    // Moving to day two and expanding its first group leaves markers, which the switch below must
    // clear.
    plan.rightArrow.performClick();
    ((ExpandableListView) plan.rootView.findViewById(R.id.child_list)).expandGroup(0);
    // Tool 1 starts the plan editor, as toolsDrawerButtonsStartTheirJobs shows.
    tool(plan, 1);
    PlanEditor editor = Robolectric.buildActivity(PlanEditor.class, shadowOf(browser).getNextStartedActivity()).setup().get();
    fill(editor, "Gospels", 9, 0, 0, 12, 0);
    editor.findViewById(R.id.plan_submit).performClick();
    idle();
    // Pausing and resuming Browser makes it pick up the new plan before the plan list is opened.
    controller.pause().resume();
    settle();
    plan.panelLayout.performClick();
    settle();
    ExpandableListView list = plan.planList;
    list.expandGroup(3);
    ExpandableListAdapter adapter = list.getExpandableListAdapter();
    // The running plan is listed first under group 3, with its name in brackets.
    assertEquals("Current plan (Beginnings)", ((CatalogueEntry) adapter.getChild(3, 0)).getTitle());
    assertEquals("Gospels", ((CatalogueEntry) adapter.getChild(3, 2)).getTitle());
    adapter.getChildView(3, 2, false, null, list).performClick();
    settle();
    assertEquals("Another plan is in progress. Switch to this plan? Then tap the day on the calendar to start it from.", dialogText());
    ok();
    // Accepting the switch replaces the current book, so the old plan reference is no longer the
    // one shown.
    plan = (ReadingPlanBook) BookManager.getInstance().getCurrentBook();
    tap(plan, day(0));
    assertEquals("Gospels", prefs().getString("ReadingPlan", ""));
    // Switching plans clears the previous plan's markers.
    assertEquals("", prefs().getString("ReadingPlanMarkers", ""));
    assertEquals("(1 of 10)", dayLabel(plan));
    assertEquals(Arrays.asList("Old Testament", "\nMatthew 1 - Matthew 9\n"), headings(plan));
  }

  @Test
  public void toolsDrawerButtonsStartTheirJobs() {
    ReadingPlanBook plan = startToday();
    // Expected action suffixes for tools 0 to 5; null marks the tools that only work from a Bible
    // and show a toast.
    String[] started = {"LIBRARY", "READINGPLANEDITOR", "PICKBOOKMARK", null, null, "PREFERENCES"};
    for (int i = 0; i < started.length; i++) {
      tool(plan, i);
      if (started[i] != null) {
        // Every started tool shares this action prefix.
        assertEquals("com.obtevio.intent.action." + started[i], shadowOf(browser).getNextStartedActivity().getAction());
      } else {
        assertEquals("Please switch to a Bible to use this tool.", ShadowToast.getTextOfLatestToast());
      }
    }
    tool(plan, 6);
    // Tools 6 to 10 open a toast or a dialog instead of an activity.
    assertEquals(browser.getString(R.string.restore_not_found), ShadowToast.getTextOfLatestToast());
    tool(plan, 7);
    assertEquals(browser.getString(R.string.backup_confirm), dialogText());
    tool(plan, 8);
    assertEquals(browser.getString(R.string.evernote_sync_message), dialogText());
    tool(plan, 9);
    assertTrue(ShadowDialog.getLatestDialog() instanceof AboutDialog);
    tool(plan, 10);
    assertEquals("Help contents", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle().toString());
  }

  /** Opens the plan view's tools drawer and clicks its button at that position. */
  private static void tool(ReadingPlanBook plan, int position) {
    // The tools drawer is the Panel with this id; its content is a grid of buttons in order.
    Panel tools = (Panel) plan.rootView.findViewById(R.id.slider);
    tools.getHandle().performClick();
    settle();
    ((GridView) tools.getContent()).getChildAt(position).performClick();
    settle();
    // Each tool press must close the drawer, or the next call's handle click would toggle it the
    // wrong way.
    assertFalse(tools.isOpen());
  }

  /** Starts Browser, opens the sample plan and starts it today. */
  private ReadingPlanBook startToday() {
    // The sample plan opens with its start prompt, which must be accepted before today can be
    // tapped.
    ReadingPlanBook plan = openPlan("Beginnings");
    ok();
    tap(plan, day(0));
    return plan;
  }

  /** Starts Browser and opens the named plan from the reading plans of its Bible view's library drawer. */
  private ReadingPlanBook openPlan(String title) {
    // Group 3 of the library is the reading plans; libraryPlans has expanded it, which flat
    // positions need.
    ExpandableListView books = libraryPlans();
    ExpandableListAdapter adapter = books.getExpandableListAdapter();
    int child = 0;
    // The scan has no bound, so the title must be one of the listed plans.
    while (!title.equals(((CatalogueEntry) adapter.getChild(3, child)).getTitle())) {
      child++;
    }
    // performItemClick takes a flat list position, so the packed child position is converted
    // first.
    books.performItemClick(new View(browser), books.getFlatListPosition(ExpandableListView.getPackedPositionForChild(3, child)), 0);
    settle();
    // The click makes the plan the current book, which is how the test gets the view to drive.
    return (ReadingPlanBook) BookManager.getInstance().getCurrentBook();
  }

  /** Starts Browser and opens the plan editor, the last of the reading plans in its Bible view's library drawer. */
  private PlanEditor openEditor() {
    ExpandableListView books = libraryPlans();
    // The last child of the plans group opens the editor rather than a plan.
    int child = books.getExpandableListAdapter().getChildrenCount(3) - 1;
    books.performItemClick(new View(browser), books.getFlatListPosition(ExpandableListView.getPackedPositionForChild(3, child)), 0);
    settle();
    // Building PlanEditor from the intent Browser started keeps any extras it passed.
    Intent intent = shadowOf(browser).getNextStartedActivity();
    return Robolectric.buildActivity(PlanEditor.class, intent).setup().get();
  }

  private ExpandableListView libraryPlans() {
    // A new Browser starts on each call, so each test begins with no earlier activity.
    controller = startBrowser();
    browser = controller.get();
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    // The library drawer is the parent Panel of its handle view.
    Panel library = (Panel) browser.findViewById(R.id.library_handle).getParent();
    library.getHandle().performClick();
    settle();
    ExpandableListView books = (ExpandableListView) library.getContent();
    books.expandGroup(3);
    return books;
  }

  /** Fills the editor: name, span (count position and unit), readings a day (position), first and second scope. */
  private static void fill(PlanEditor editor, String name, int count, int unit, int readings, int first, int second) {
    ((EditText) editor.findViewById(R.id.EditorPlanName)).setText(name);
    ((EditText) editor.findViewById(R.id.EditorPlanDesc)).setText("Two readings a day");
    ((Spinner) editor.findViewById(R.id.plan_len)).setSelection(count);
    ((Spinner) editor.findViewById(R.id.spinner_start)).setSelection(unit);
    ((Spinner) editor.findViewById(R.id.num_kinds)).setSelection(readings);
    ((Spinner) editor.findViewById(R.id.EditorPassage1Select)).setSelection(first);
    ((Spinner) editor.findViewById(R.id.EditorPassage2Select)).setSelection(second);
  }

  /** The ranges of each reading of each day of a .crf plan file. */
  private static int[][][] read(String path) throws Exception {
    // File layout: byte 0 is the number of readings a day, bytes 1 to 2 an unsigned day count,
    // then one 8-byte offset for each day.
    RandomAccessFile file = new RandomAccessFile(path, "r");
    int readings = file.read();
    int[][][] days = new int[file.readUnsignedShort()][readings][];
    for (int d = 0; d < days.length; d++) {
      // Day d's offset is stored at 3 + 8d.
      file.seek(3 + 8 * d);
      // Offsets count from the end of the index, e.g. with 10 days data starts at 3 + 80 = 83, and
      // day d's data is at 83 plus its offset.
      file.seek(3 + 8 * days.length + file.readLong());
      for (int r = 0; r < readings; r++) {
        // Each reading starts with a count byte n followed by 4n bytes, each read as an unsigned
        // value of 0 to 255.
        int[] ranges = new int[4 * file.read()];
        for (int i = 0; i < ranges.length; i++) {
          ranges[i] = file.read();
        }
        days[d][r] = ranges;
      }
    }
    file.close();
    return days;
  }

  /** Today, moved by the given number of days, at midnight. */
  private static Calendar day(int offset) {
    Calendar day = Calendar.getInstance();
    // Setting the date with a zeroed time, and then clearing the milliseconds, makes values
    // comparable with saved dates.
    day.set(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DATE), 0, 0, 0);
    day.set(Calendar.MILLISECOND, 0);
    // Calendar carries the offset across month and year ends, e.g. -1 on the first gives the last
    // day of the month before.
    day.add(Calendar.DATE, offset);
    return day;
  }

  /** Shows the month of the day in the calendar with its arrows and returns the day's cell. */
  private static int cell(ReadingPlanBook plan, Calendar day) {
    // plan.year is compared as years since 1900 with a zero-based month, so both sides count
    // months, e.g. March 2024 is 124 * 12 + 2 = 1490.
    while (plan.year * 12 + plan.month < (day.get(Calendar.YEAR) - 1900) * 12 + day.get(Calendar.MONTH)) {
      plan.rootView.findViewById(R.id.calendar_fwd).performClick();
    }
    while (plan.year * 12 + plan.month > (day.get(Calendar.YEAR) - 1900) * 12 + day.get(Calendar.MONTH)) {
      plan.rootView.findViewById(R.id.calendar_back).performClick();
    }
    GridView calendar = (GridView) plan.rootView.findViewById(R.id.calendar);
    int position = 0;
    // The first cell whose day number matches the date is taken.
    while (((DayEntry) calendar.getItemAtPosition(position)).getDay() != day.get(Calendar.DATE)) {
      position++;
    }
    return position;
  }

  private static void tap(ReadingPlanBook plan, Calendar day) {
    int position = cell(plan, day);
    GridView calendar = (GridView) plan.rootView.findViewById(R.id.calendar);
    // The click is sent with no item view, so the calendar's listener must not need one.
    calendar.performItemClick(null, position, 0);
    settle();
  }

  private static int colour(ReadingPlanBook plan, Calendar day) {
    int position = cell(plan, day);
    GridView calendar = (GridView) plan.rootView.findViewById(R.id.calendar);
    // A new cell view is built with no view to reuse, and its text colour is how each day is
    // marked.
    return ((TextView) calendar.getAdapter().getView(position, null, calendar)).getCurrentTextColor();
  }

  private String monthName(Calendar day) {
    // Built to match the calendar's month label: the name from the months array, indexed by
    // zero-based month, then the year.
    return browser.getResources().getStringArray(R.array.months)[day.get(Calendar.MONTH)] + " " + day.get(Calendar.YEAR);
  }

  /** The plan day shown on the calendar's handle, as "(n of days)". */
  private static String dayLabel(ReadingPlanBook plan) {
    String text = ((TextView) plan.rootView.findViewById(R.id.plan_date)).getText().toString();
    // Text before the bracket is dropped; without a bracket indexOf gives -1 and substring throws.
    return text.substring(text.indexOf('('));
  }

  /** The group titles and passage headings of the shown readings. */
  private static List<String> headings(ReadingPlanBook plan) {
    ExpandableListAdapter adapter = ((ExpandableListView) plan.rootView.findViewById(R.id.child_list)).getExpandableListAdapter();
    List<String> headings = new ArrayList<String>();
    // Without an adapter the list stays empty instead of failing.
    for (int g = 0; adapter != null && g < adapter.getGroupCount(); g++) {
      headings.add(adapter.getGroup(g).toString());
      for (int c = 0; c < adapter.getChildrenCount(g); c++) {
        // Passage headings start with a newline, which sets them apart from verse children.
        if (adapter.getChild(g, c).toString().startsWith("\n")) {
          headings.add(adapter.getChild(g, c).toString());
        }
      }
    }
    return headings;
  }

  /** Moves a finger across the readings from x = from to x = to within 40 ms (a tap where they are equal). */
  private static void swipe(ReadingPlanBook plan, float from, float to) {
    View view = plan.rootView.findViewById(R.id.child_list);
    // Events go straight to the list's touch listener, not through view dispatch.
    View.OnTouchListener listener = shadowOf(view).getOnTouchListener();
    long start = SystemClock.uptimeMillis();
    // All three events share one down time, with event times 0, 20 and 40 ms later and y fixed at
    // 200.
    listener.onTouch(view, MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, from, 200, 0));
    listener.onTouch(view, MotionEvent.obtain(start, start + 20, MotionEvent.ACTION_MOVE, (from + to) / 2, 200, 0));
    listener.onTouch(view, MotionEvent.obtain(start, start + 40, MotionEvent.ACTION_UP, to, 200, 0));
  }

  private static String dialogText() {
    // The app's dialogs keep their message in a TextView with this id.
    return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.label)).getText().toString();
  }

  private static void ok() {
    // Clicks the app's own ok button in the latest dialog, not a standard dialog button.
    ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
    settle();
  }

  private SharedPreferences prefs() {
    // The app's default preferences, which hold the plan name, dates, markers and translation.
    return PreferenceManager.getDefaultSharedPreferences(browser);
  }
}
