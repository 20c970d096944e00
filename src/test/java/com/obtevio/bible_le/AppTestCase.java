package com.obtevio.bible_le;

import android.os.Looper;

import com.obtevio.bible_le.book.BookInstaller;
import com.obtevio.bible_le.util.BibleUtils;
import com.obtevio.bible_le.util.ListStateRegistry;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.Collection;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;

/**
 * What every test of the app starts from: the sample library of the book server stand-in copied
 * into the books folder, and none of the app's singletons left over from an earlier test.
 */
public abstract class AppTestCase {

  protected File books;

  @Before
  public void installSampleLibrary() throws Exception {
    clearStatic(BibleUtils.class, "context");
    clearStatic(BibleUtils.class, "database");
    clearStatic(BookManager.class, "instance");
    clearStatic(CatalogueManager.class, "instance");
    clearStatic(ListStateRegistry.class, "instance");
    Field helpQueue = BibleUtils.class.getDeclaredField("helpQueue");
    helpQueue.setAccessible(true);
    ((Collection) helpQueue.get(null)).clear();
    books = new File(RuntimeEnvironment.getApplication().getString(R.string.library_local_path));
    delete(books);
    copy(new File("stubs/bookserver/library"), books);
  }

  protected ActivityController<Browser> startBrowser() {
    ActivityController<Browser> controller = Robolectric.buildActivity(Browser.class).setup();
    idle();
    return controller;
  }

  /** Lets background threads finish and runs what they posted to the main thread. */
  protected static void idle() {
    for (int i = 0; i < 20; i++) {
      shadowOf(Looper.getMainLooper()).idle();
      try {
        Thread.sleep(50);
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
      }
    }
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** Lets animations run to their end and the loads that they start finish. */
  protected static void settle() {
    for (int i = 0; i < 30; i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
      try {
        Thread.sleep(20);
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
      }
    }
  }

  /** Waits, at most ten seconds, until BookInstaller has no download running. */
  protected static void waitForInstaller() throws InterruptedException {
    for (int i = 0; i < 500 && BookInstaller.getInstance().getDownloadingBooks().length > 0; i++) {
      Thread.sleep(20);
    }
  }

  private static void clearStatic(Class<?> type, String name) throws Exception {
    Field field = type.getDeclaredField(name);
    field.setAccessible(true);
    field.set(null, null);
  }

  private static void delete(File file) {
    File[] children = file.listFiles();
    if (children != null) {
      for (File child : children) {
        delete(child);
      }
    }
    file.delete();
  }

  private static void copy(File from, File to) throws IOException {
    if (from.isDirectory()) {
      to.mkdirs();
      for (File child : from.listFiles()) {
        copy(child, new File(to, child.getName()));
      }
    } else {
      Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }
  }
}
