package com.obtevio.bible_le.book.bible;

import android.view.View;
import android.widget.ListView;

import com.obtevio.bible_le.R;

/**
 * Installs the loaded adapter on the parallel list, plays the animation matching listShown and
 * hides the loading view. It touches views, so it must run on the UI thread.
 */
final class SetAdapterRunnable implements Runnable {
    private final ParallelViewAdapter adapter;
    private ParallelLoaderThread owner;

    SetAdapterRunnable(ParallelLoaderThread o, final ParallelViewAdapter ad) {
        owner = o;
        adapter = ad;
    }

    @Override
    public final void run() {
        final ListView list = (ListView) owner.parallelView.findViewById(R.id.ParallelList);
        // A transparent cache colour hint keeps a solid background from showing while the list
        // scrolls.
        list.setCacheColorHint(0x00000000);
        list.setAdapter(adapter);
        if (owner.parallelView.listShown) {
            list.startAnimation(owner.parallelView.slideInAnimation);
        } else {
            list.startAnimation(owner.parallelView.slideOutAnimation);
        }
        owner.parallelView.progressBar.setVisibility(View.GONE);
    }
}
