/*
 * Toggles the Browser's indeterminate progress spinner from messages: what 0 shows it, what 1
 * hides it, and any other value is ignored.
 */
package com.obtevio.bible_le;

import android.os.Handler;
import android.os.Message;

final class BrowserMessageHandler
  extends Handler
{
  private Browser browser;
  
  BrowserMessageHandler(Browser browser)
  {
    this.browser = browser;
  }
  
  public final void handleMessage(Message msg)
  {
    super.handleMessage(msg);
    switch (msg.what)
    {
    case 0: 
      this.browser.setProgressBarIndeterminateVisibility(true);
      break;
    case 1: 
      this.browser.setProgressBarIndeterminateVisibility(false);
      break;
    default: 
      break;
    }
  }
}
