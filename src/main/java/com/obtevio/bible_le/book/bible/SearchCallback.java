/*
 * Turns book search events into handler messages with the payload in obj. The payload is null when
 * loading is done, an error text naming the too-common phrase, or the array of matching
 * references. A receiver tells these apart by the type of obj, as SearchResultHandler does.
 */
package com.obtevio.bible_le.book.bible;

import android.os.Handler;
import android.os.Message;

import com.obtevio.bible_le.book.BookListener;

final class SearchCallback extends BookListener {
	private TextSearchThread parent;
	private final Handler handler;

	SearchCallback(TextSearchThread parent, Handler handler) {
		this.parent= parent;
		this.handler= handler;
	}

	@Override
	public final void onLoaded() {
		Message msg= new Message();
		msg.obj= null;
		handler.sendMessage(msg);
	}

	@Override
	public final void onError(String criterion) {
		Message msg= new Message();
		msg.obj= "The phrase \"" + criterion + "\" is too common. Please add other words to the search phrase and use the All or Exact filter and try again";
		handler.sendMessage(msg);
	}

	@Override
	public final void onVersesLoaded(BibleReference[] result) {
		Message msg= new Message();
		msg.obj= result;
		handler.sendMessage(msg);
	}
}
