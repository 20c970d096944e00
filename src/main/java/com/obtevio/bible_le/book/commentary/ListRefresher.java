/*
 * Background thread that, until its SearchResultHandler's finished flag turns true, wakes about
 * once a second and sends that handler a message carrying the search result ListView.
 */
package com.obtevio.bible_le.book.commentary;

import android.os.Message;
import android.widget.ListView;

import com.obtevio.bible_le.R;

final class ListRefresher extends Thread {

	private SearchResultHandler parent;
	private final ListView listView;

	ListRefresher(SearchResultHandler handler, final String name) {

		super(name);
		this.parent = handler;
		this.listView = ((ListView) handler.search.findViewById(R.id.search_result));
	}

	@Override
	public final void run() {

		while (this.parent.finished == false) {

			try {
				// An interrupt is ignored; only the finished flag ends the loop.
				Thread.sleep(1000L);
			} catch (Exception ignored) {}
			Message message = new Message();
			message.obj = this.listView;
			this.parent.sendMessage(message);
		}
	}
}
