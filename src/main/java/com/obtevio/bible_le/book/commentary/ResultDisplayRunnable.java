package com.obtevio.bible_le.book.commentary;

import android.text.SpannableString;
import android.view.View;

import com.obtevio.bible_le.R;
import com.obtevio.bible_le.util.BibleUtils;

final class ResultDisplayRunnable implements Runnable {
    final LookupThread owner;

    ResultDisplayRunnable(LookupThread owner) {
        this.owner = owner;
    }

    /**
     * Used when nothing is found. Shows "no results" as section 0, sends message 1, hides the
     * progress bar, then queues the delayed opening of the book start.
     */
    public final void run() {
        // Append the message as the first section
        CommentaryView.appendSection(owner.host, new SpannableString(BibleUtils.getContext().getResources().getString(R.string.no_results)), 0);
        owner.host.getHandler().sendEmptyMessage(1);
        owner.host.progressBar.setVisibility(View.GONE);

        // Open the start of the book after a delay
        owner.host.handler3.post(new DelayedBrowserOpener(this));
    }
}
