/*
 * Decides off the UI thread whether a screen's help should appear, records the screen in the
 * SeenHelp preference and posts a HelpDialogRunnable to the given handler. SeenHelp is a string of
 * bracketed screen names such as "[main][search]". Help appears when it is forced, when the screen
 * is not yet in that string, or when the ShowHelp preference is true.
 */
package com.obtevio.bible_le.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;

final class HelpThread extends Thread {
    private final boolean showAlways;
    private final Context context;
    private final String screen;
    private final Handler handler;
    private final String extraKey;

    HelpThread(boolean showAlways, Context context, String screen, Handler handler) {
        this.showAlways = showAlways;
        this.context = context;
        this.screen = screen;
        this.handler = handler;
        this.extraKey = null;
    }

    @Override
    public final void run() {
        boolean showHelp = this.showAlways;
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this.context);
        String seenHelp = preferences.getString("SeenHelp", "");
        if (!showHelp) {
            // A screen counts as seen only when its exact bracketed name is present, e.g. "search"
            // is found in "[main][search]" but "sea" is not.
            showHelp = seenHelp.indexOf("[" + this.screen + "]") < 0;
            if (!showHelp) {
                showHelp = preferences.getBoolean("ShowHelp", false);
            }
        }
        boolean fullScreen = preferences.getBoolean("FullScreen", true);
        if (showHelp) {
            try {
                // With capacity one, put waits until the queue is empty, so a second request waits
                // while an earlier screen is still held.
                BibleUtils.helpQueue.put(this.screen);
            } catch (Exception exception) {
            }

            // The screen shown is the queue head, not necessarily this thread's screen, and it is
            // added to SeenHelp only once.
            String helpScreen = (String) BibleUtils.helpQueue.peek();
            if (seenHelp.indexOf("[" + helpScreen + "]") < 0) {
                String updatedSeenHelp = seenHelp + "[" + helpScreen + "]";
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("SeenHelp", updatedSeenHelp);
                editor.commit();
            }

            // The dialog is posted to the handler because views must be built on its thread;
            // extraKey is always null, so the cancel tag is null.
            this.handler.post(new HelpDialogRunnable(this, this.context, helpScreen, this.handler, fullScreen, this.extraKey));
        }
    }
}
