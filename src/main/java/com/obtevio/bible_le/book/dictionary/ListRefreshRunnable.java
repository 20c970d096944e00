/*
 * When run, finds the search result list by id inside the host thread's search view and
 * invalidates its rows so they are drawn again.
 */
package com.obtevio.bible_le.book.dictionary;

import android.widget.ListView;

import com.obtevio.bible_le.R;

final class ListRefreshRunnable
    implements Runnable
{
    private ProgressPollThread host;

    ListRefreshRunnable(ProgressPollThread progresspollthread)
    {
        host = progresspollthread;
    }

    @Override
    public final void run()
    {
        ListView listview = (ListView)host.search.findViewById(R.id.search_result);
        listview.invalidateViews();
    }
}
