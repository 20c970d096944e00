/*
 * Builds and shows a help dialog on the handler's thread, from the string resource help_<screen>:
 * the first line becomes the title and the rest becomes the body. Markers written as
 * [#label#target#] are replaced by the label, with a LinkSpan for the target and a colour span on
 * it. If the lookup or parsing fails, the default help title and the no-match text are shown
 * instead. HelpThread creates and posts it, and the Close button and cancel listener receive this
 * runnable.
 */
package com.obtevio.bible_le.util;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obtevio.bible_le.R;

import java.lang.reflect.Field;

final class HelpDialogRunnable implements Runnable {
    private final Context context;
    private final String screen;
    private final Handler handler;
    private HelpThread owner = null;
    private final int colour;
    private final boolean fullScreen;
    private final String cancelTag;

    HelpDialogRunnable(HelpThread owner, Context context, String screen, Handler handler, boolean fullScreen, String cancelTag) {
        this.owner = owner;
        this.context = context;
        this.screen = screen;
        this.handler = handler;
        // Link colour -1, which is opaque white in ARGB and the same as the body text colour.
        this.colour = -1;
        this.fullScreen = fullScreen;
        this.cancelTag = cancelTag;
    }

    @Override
    public final void run() {
        SpannableStringBuilder text;
        SpannableStringBuilder builder = null;
        String title = this.context.getResources().getString(R.string.alert_Help);
        String message = this.context.getResources().getString(R.string.alert_NoMatch);
        try {
            Field field = R.string.class.getDeclaredField("help_" + this.screen);
            message = this.context.getResources().getString(field.getInt(null));
            // The first line of a help text is its title
            title = message.substring(0, message.indexOf("\n"));
            if (message.indexOf("[#") >= 0) {
                message = message.substring(message.indexOf("\n") + 1);
                builder = SpannableStringBuilder.valueOf(message);

                // Each [#label#target#] marker becomes a coloured link showing the label
                int startIndex;
                // Each pass takes the first marker left in the text, because earlier markers are
                // already removed, so markers must be well formed and must not nest.
                while ((startIndex = builder.toString().indexOf("[#")) >= 0) {
                    int endIndex = builder.toString().indexOf("#]");
                    int textStartIndex = builder.toString().indexOf("#", startIndex + 2);
                    String linkText = builder.subSequence(textStartIndex + 1, endIndex).toString();
                    // Tracing "Go [#Label#target#] now": start 3, text start 10, end 17; removing
                    // "[#" shifts everything by two, and deleting from 8 to the old end 17 removes
                    // "#target#]", leaving "Go Label now" with the span on "Label".
                    builder.delete(startIndex, startIndex + 2);
                    builder.delete(textStartIndex - 2, endIndex);
                    builder.setSpan(new LinkSpan(linkText, this.handler), startIndex, textStartIndex - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.setSpan(new ForegroundColorSpan(this.colour), startIndex, textStartIndex - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                text = builder;
            } else {
                text = null;
                message = message.substring(message.indexOf("\n") + 1);
            }
        } catch (Exception e) {
            // On failure the text is whatever the builder held, or null, and the message is either
            // the help text or the no-match default.
            text = builder;
            Log.e("Utils", "Unable to display help for screen " + this.screen, e);
        }

        // The views use the context stored in BibleUtils and the dialog uses this runnable's
        // context, so setContext must have been called first.
        ScrollView scrollView = new ScrollView(BibleUtils.getContext());
        TextView textView = new TextView(BibleUtils.getContext());
        textView.setAutoLinkMask(3);
        textView.setMovementMethod(new LinkMovementMethod());
        // Plain help with no markers is shown as the string without its title line.
        textView.setText(text == null ? message : text);
        textView.setBackgroundColor(0);
        textView.setTextColor(-1);
        textView.setTextSize(18.0F);
        textView.setPadding(10, 10, 10, 10);
        scrollView.addView(textView);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this.context);
        dialogBuilder.setTitle(title);
        dialogBuilder.setView(scrollView);
        dialogBuilder.setPositiveButton(R.string.label_Close, new DismissClickListener(this));
        // A cancel, such as the back key, is handled separately from the Close button and gets the
        // cancel tag, the context and the handler.
        dialogBuilder.setOnCancelListener(new PendingDialogCancelListener(this, this.cancelTag, this.context, this.handler));
        AlertDialog dialog = dialogBuilder.create();

        // The full-screen window flag is set only when HelpThread read the FullScreen preference
        // as true, which is also its default.
        if (this.fullScreen) {
            dialog.getWindow().setFlags(1024, 1024);
        }

        dialog.show();
    }
}
