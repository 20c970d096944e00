/*
 * Robolectric tests that drive the Browser activity the way a user does, through clicks on its
 * views and key events, after AppTestCase has installed the library and cleared the singletons.
 * Each test writes any preferences it needs before startBrowser, because Browser reads them as it
 * starts. The helpers at the end open the tools drawer, send keys, read a view's text and search
 * the view tree for a text prefix, each idling the main looper afterwards so that posted work has
 * run. Results are checked on the BookManager singleton and on Robolectric shadows that record
 * started activities, toasts, dialogs and the clipboard.
 */
package com.obtevio.bible_le;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.text.ClipboardManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obtevio.bible_le.book.dictionary.DictionaryPage;
import com.obtevio.bible_le.widget.Panel;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BrowserTest extends AppTestCase {

  @Test
  public void startsOnTheFirstBibleAndShowsItsChapter() {
    Browser browser = startBrowser().get();
    // getBookName holds the file path, so with no History preference the book opened is expected
    // to be WEB.cbf in the books folder.
    assertEquals(new File(books, "WEB.cbf").getPath(), BookManager.getInstance().getCurrentBook().getBookName());
    assertEquals("Genesis 1", text(browser, R.id.titleView));
    // find matches a prefix of one text view, so the leading spaces around the verse number must
    // match exactly as the chapter renders them.
    assertNotNull(find(browser.findViewById(R.id.layout), "  1   In the beginning, God"));
  }

  @Test
  public void withNoBooksOpensTheLibrary() {
    // Empties the books folder before the activity exists, so that Browser finds no book at all on
    // start.
    for (File file : books.listFiles()) {
      file.delete();
    }
    Browser browser = startBrowser().get();
    // The intent is resolved through the package manager and compared by activity name, so the
    // check holds however Browser builds the intent to open Library.
    Intent intent = shadowOf(browser).getNextStartedActivity();
    assertEquals(Library.class.getName(), browser.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
    assertNull(BookManager.getInstance().getCurrentBook());
  }

  @Test
  public void historyRowReopensAnEarlierPlace() {
    Browser browser = startBrowser().get();
    // Moving on one chapter gives a second place, so the history list has an earlier row to go
    // back to.
    browser.findViewById(R.id.nextArrow).performClick();
    idle();
    assertEquals("Genesis 2", text(browser, R.id.titleView));
    browser.findViewById(R.id.history_lable).performClick();
    idle();
    // History rows are labelled with the book's short name and the place, for example "WEB Genesis
    // 1".
    find(((Panel) browser.findViewById(R.id.browser_slider)).getContent(), "WEB Genesis 1").performClick();
    idle();
    assertEquals("Genesis 1", text(browser, R.id.titleView));
  }

  @Test
  public void leavingSavesThePositionAndTheNewestPlacesUpToMaxHistory() {
    // commit writes synchronously, so "MaxHistory", stored as the string "2", is in place before
    // Browser reads it.
    PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
        .putString("MaxHistory", "2").commit();
    ActivityController<Browser> controller = startBrowser();
    // Two steps from the start give three places in this library: Genesis 1, Genesis 2 and then
    // Matthew 1, as the later assertions show.
    for (int i = 0; i < 2; i++) {
      controller.get().findViewById(R.id.nextArrow).performClick();
      idle();
    }
    // With no drawer open, back finishes the activity; the controller then runs pause, stop and
    // destroy so the position is saved before a second Browser starts.
    key(controller.get(), KeyEvent.KEYCODE_BACK);
    assertTrue(controller.get().isFinishing());
    controller.pause().stop().destroy();

    Browser browser = startBrowser().get();
    assertEquals("Matthew 1", text(browser, R.id.titleView));
    browser.findViewById(R.id.history_lable).performClick();
    idle();
    ViewGroup history = (ViewGroup) ((Panel) browser.findViewById(R.id.browser_slider)).getContent();
    // Of the three places only the newest two are kept, newest first: Matthew 1 in row 0 and
    // Genesis 2 in row 1.
    assertEquals(2, history.getChildCount());
    assertNotNull(find(history.getChildAt(0), "WEB Matthew 1"));
    assertNotNull(find(history.getChildAt(1), "WEB Genesis 2"));
  }

  @Test
  public void backClosesTheDrawerOpenedLastThenLeaves() {
    Browser browser = startBrowser().get();
    Panel tools = (Panel) browser.findViewById(R.id.slider);
    Panel reference = (Panel) browser.findViewById(R.id.top_overlay);
    // The tools drawer is opened before the reference drawer, so back must close them in the
    // reverse order.
    tools.getHandle().performClick();
    idle();
    reference.getHandle().performClick();
    idle();
    key(browser, KeyEvent.KEYCODE_BACK);
    assertFalse(reference.isOpen());
    assertTrue(tools.isOpen());
    key(browser, KeyEvent.KEYCODE_BACK);
    assertFalse(tools.isOpen());
    assertFalse(browser.isFinishing());
    key(browser, KeyEvent.KEYCODE_BACK);
    assertTrue(browser.isFinishing());
  }

  @Test
  public void menuTogglesTheToolsDrawer() {
    Browser browser = startBrowser().get();
    Panel tools = (Panel) browser.findViewById(R.id.slider);
    // The menu key opens the tools drawer when it is closed and closes it when it is open.
    key(browser, KeyEvent.KEYCODE_MENU);
    assertTrue(tools.isOpen());
    key(browser, KeyEvent.KEYCODE_MENU);
    assertFalse(tools.isOpen());
  }

  @Test
  public void eachToolButtonStartsItsJob() {
    Browser browser = startBrowser().get();
    // The welcome help of the first start is closed first.
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    // The order of the screens follows the drawer's children 0 to 5; child 6 is restore, children
    // 7 to 10 show dialogs and child 11 closes the app.
    Class[] screens = { Library.class, com.obtevio.bible_le.book.bible.Search.class, BookmarkPicker.class,
        NotePicker.class, SessionPicker.class, Preferences.class };
    for (int i = 0; i < screens.length; i++) {
      clickTool(browser, i);
      Intent intent = shadowOf(browser).getNextStartedActivity();
      assertEquals(screens[i].getName(), browser.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
    }
    // With no backup in place, restore shows a toast instead of a screen.
    clickTool(browser, 6);
    assertEquals(browser.getString(R.string.restore_not_found), ShadowToast.getTextOfLatestToast());
    int[] dialogs = { R.string.backup_confirm, R.string.evernote_sync_message, R.string.eula_body, R.string.help_contents };
    for (int i = 0; i < dialogs.length; i++) {
      clickTool(browser, 7 + i);
      Dialog dialog = ShadowDialog.getLatestDialog();
      assertTrue(dialog.isShowing());
      // Only the text before the first line break is looked for, since find compares a prefix of a
      // single text view.
      assertNotNull(find(dialog.getWindow().getDecorView(), browser.getString(dialogs[i]).split("\n")[0]));
      dialog.dismiss();
    }
    clickTool(browser, 11);
    assertTrue(browser.isFinishing());
  }

  @Test
  public void reopensTheBookVisitedLastAndItsMenuCopiesTheText() {
    PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
        .putString("History", new File(books, "SHD.cdf").getPath() + "||SHD\n").commit();
    Browser browser = startBrowser().get();
    assertTrue(BookManager.getInstance().getCurrentBook() instanceof DictionaryPage);
    // Menu item 1 puts the shown text on the clipboard, read back through the older android.text
    // ClipboardManager.
    shadowOf(browser).clickMenuItem(1);
    ClipboardManager clipboard = (ClipboardManager) browser.getSystemService("clipboard");
    assertTrue(clipboard.getText().toString().startsWith(" H1 ab father;"));
  }

  @Test
  public void startsOnTheFirstBibleWhenTheBookVisitedLastIsGone() {
    File kjv = new File(books, "KJV.cbf");
    PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
        .putString("History", kjv.getPath() + "|1 1 1 1|KJV Genesis 1\n").commit();
    // The file goes after the History entry is written, so Browser starts with a remembered book
    // that no longer exists and must open WEB.cbf instead.
    kjv.delete();
    startBrowser();
    assertEquals(new File(books, "WEB.cbf").getPath(), BookManager.getInstance().getCurrentBook().getBookName());
  }

  /**
   * Opens the tools drawer first and then clicks its child at index, so the indices follow the
   * child order of the drawer's content.
   */
  private static void clickTool(Browser browser, int index) {
    Panel tools = (Panel) browser.findViewById(R.id.slider);
    tools.getHandle().performClick();
    idle();
    ((ViewGroup) tools.getContent()).getChildAt(index).performClick();
    idle();
  }

  private static void key(Browser browser, int code) {
    // Only a key-down event is sent; every key test here expects its effect after this alone.
    browser.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
    idle();
  }

  private static String text(Browser browser, int id) {
    return ((TextView) browser.findViewById(id)).getText().toString();
  }

  /** The first text view under view whose text starts with prefix. */
  private static TextView find(View view, String prefix) {
    // Checks the view itself before its children, so the search is depth first and returns the
    // first match in tree order, or null when none matches.
    if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(prefix)) {
      return (TextView) view;
    }
    for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
      TextView found = find(((ViewGroup) view).getChildAt(i), prefix);
      if (found != null) {
        return found;
      }
    }
    return null;
  }
}
