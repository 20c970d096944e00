/*
 * Polls once a second until the SearchResultHandler reports finished, each time sending it a
 * message that carries the search_result ListView so the handler can refresh it.
 */
package com.obtevio.bible_le.book.bible;

import android.os.Message;
import android.widget.ListView;

import com.obtevio.bible_le.R;

final class ListRefreshThread extends Thread {

	private final ListView listView;
	private SearchResultHandler loader;
	
	ListRefreshThread(SearchResultHandler nextLoader, String string) {
		super(string);
		this.loader = nextLoader;
		this.listView = (ListView) loader.search.findViewById(R.id.search_result);
	}
	
	public final void run() {
		while(!loader.finished) {
			try {
				// An interrupted sleep is ignored, so the loop just sends its message sooner.
				sleep(1000);
			} catch (Exception e) {}
			Message message = new Message();
			message.obj = listView;
			this.loader.sendMessage(message);
		}
	}
}
