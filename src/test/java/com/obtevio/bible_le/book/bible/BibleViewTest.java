package com.obtevio.bible_le.book.bible;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.Spanned;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.obtevio.bible_le.AppTestCase;
import com.obtevio.bible_le.BookManager;
import com.obtevio.bible_le.Browser;
import com.obtevio.bible_le.R;
import com.obtevio.bible_le.widget.Panel;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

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
    String text = screen();
    assertTrue(text, text.contains("The Creation(1)"));
    assertTrue(text, text.contains("In the beginning, God430 created1254 the heavens and the earth. (a)"));
    assertTrue(text, text.contains("God's430 Spirit (2)was hovering"));
  }

  @Test
  public void movesByArrowsSwipeVolumeKeysAndGridAndKeepsThePosition() {
    ActivityController<Browser> browser = startBrowser();
    BibleBookView view = view();
    view.nextArrow.performClick();
    idle();
    assertEquals("Genesis 2", view.titleView.getText().toString());
    swipe(view, -200);
    assertEquals("Matthew 1", view.titleView.getText().toString());
    swipe(view, 200);
    view.prevArrow.performClick();
    idle();
    assertEquals("Genesis 1", view.titleView.getText().toString());

    view.verseList.requestFocus();
    browser.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_DOWN));
    idle();
    assertEquals("1 1 1 2", view.getReference().toString());

    Panel grid = (Panel) view.rootView.findViewById(R.id.top_overlay);
    grid.getHandle().performClick();
    idle();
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
    restartApp();
    startBrowser();
    assertEquals("John 2", view().titleView.getText().toString());
    assertEquals("2 4 2 3", view().getReference().toString());
  }

  @Test
  public void bookListSwitchesBooksAndOffersTheLibraryForAMissingOne() throws Exception {
    startBrowser();
    ExpandableListView books = openBookList();
    books.performItemClick(null, 0, 0);
    books.performItemClick(null, 2, 0);
    idle();
    assertEquals("KJV", view().summaryText.getText().toString());
    assertTrue(screen(), screen().contains("In the beginning God created the heaven and the earth."));

    // A group with no book asks to open the library.
    books = openBookList();
    books.performItemClick(null, books.getCount() - 1, 0);
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    idle();
    assertEquals("com.obtevio.intent.action.LIBRARY", nextIntent().getAction());

    // A Bible whose file cannot be read is deleted and installed again from the library.
    new FileOutputStream(new File(books(), "WEB.cbf")).close();
    books.performItemClick(null, 0, 0);
    books.performItemClick(null, 1, 0);
    ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
    Intent install = nextIntent();
    assertEquals("com.obtevio.intent.action.LIBRARY", install.getAction());
    assertEquals("WEB", install.getStringExtra("InstallBook"));
    assertFalse(new File(books(), "WEB.cbf").exists());
  }

  private ExpandableListView openBookList() {
    Panel panel = (Panel) view().panelLayout.getParent();
    panel.getHandle().performClick();
    idle();
    return (ExpandableListView) panel.getContent();
  }

  private static Intent nextIntent() {
    return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
  }

  private File books() {
    return books;
  }

  private static BibleBookView view() {
    return (BibleBookView) BookManager.getInstance().getCurrentBook();
  }

  private void restartApp() {
    try {
      installSampleLibrary();
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  /** The text of every row the verse list shows. */
  private static String screen() {
    StringBuilder text = new StringBuilder();
    collect(view().verseList, text);
    return text.toString();
  }

  private static void collect(View view, StringBuilder text) {
    if (view instanceof TextView) {
      text.append(((TextView) view).getText()).append('\n');
    } else if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        collect(((ViewGroup) view).getChildAt(i), text);
      }
    }
  }

  private static void swipe(BibleBookView view, float dx) {
    long t = SystemClock.uptimeMillis();
    view.verseList.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 300, 0));
    view.verseList.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 300 + dx / 2, 300, 0));
    view.verseList.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 300 + dx, 300, 0));
    idle();
  }

  /** Taps the number grid cell that shows the given label. */
  private static void tapGrid(BibleBookView view, String label) {
    GridView grid = (GridView) view.rootView.findViewById(R.id.gridView);
    for (int i = 0; i < grid.getAdapter().getCount(); i++) {
      if (label.equals(grid.getAdapter().getItem(i))) {
        ViewGroup cell = (ViewGroup) grid.getAdapter().getView(i, null, grid);
        cell.getChildAt(2).performClick();
        return;
      }
    }
    throw new AssertionError("no grid cell " + label);
  }
}
