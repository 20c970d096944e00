package com.obtevio.bible_le;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import bookserver.BookServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The host's part of a start, not a test: with the book server stand-in running and the sample
 * library in the books folder, launches Browser, prints the text on screen and writes the screen
 * to target/browser.png. Left out of the test run; mvn -B test -Dtest=Start runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends AppTestCase {

  @Test
  public void start() throws Exception {
    BookServer server = BookServer.start(new File("stubs/bookserver"), 8470);
    try {
      View screen = startBrowser().get().getWindow().getDecorView();
      screen.measure(View.MeasureSpec.makeMeasureSpec(screen.getWidth(), View.MeasureSpec.EXACTLY),
          View.MeasureSpec.makeMeasureSpec(screen.getHeight(), View.MeasureSpec.EXACTLY));
      screen.layout(0, 0, screen.getWidth(), screen.getHeight());
      printText(screen);
      Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
      Canvas canvas = new Canvas(bitmap);
      screen.draw(canvas);
      // A dialog that is showing, such as the welcome help of the first start, is drawn over the middle.
      for (Dialog dialog : ShadowDialog.getShownDialogs()) {
        if (dialog.isShowing()) {
          View window = dialog.getWindow().getDecorView();
          printText(window);
          canvas.save();
          canvas.translate((screen.getWidth() - window.getWidth()) / 2, (screen.getHeight() - window.getHeight()) / 2);
          window.draw(canvas);
          canvas.restore();
        }
      }
      try (OutputStream out = new FileOutputStream("target/browser.png")) {
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
      }
      System.out.println("Screenshot: target/browser.png");
    } finally {
      server.stop();
    }
  }

  private static void printText(View view) {
    if (view.getVisibility() != View.VISIBLE) {
      return;
    }
    if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
      System.out.println(((TextView) view).getText());
    }
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        printText(group.getChildAt(i));
      }
    }
  }
}
