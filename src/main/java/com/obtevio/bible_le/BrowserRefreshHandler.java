/*
 * Redraws the Browser's current book on every message it receives, whatever the message's what or
 * data.
 */
package com.obtevio.bible_le;

import android.os.Handler;
import android.os.Message;

final class BrowserRefreshHandler
  extends Handler
{
  private Browser browser;
  
  BrowserRefreshHandler(Browser browser)
  {
    this.browser = browser;
  }
  
  public final void handleMessage(Message msg)
  {
    this.browser.displayCurrentBook();
  }
}
