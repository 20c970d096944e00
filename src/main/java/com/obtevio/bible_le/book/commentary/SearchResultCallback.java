/*
 * Relays a book's search events to a Handler as plain Messages. The receiver tells them apart only
 * by the type of obj: null means loading finished, a String is an error text and a BibleReference
 * array carries matched verses.
 */
package com.obtevio.bible_le.book.commentary;

import android.os.Handler;
import android.os.Message;

import com.obtevio.bible_le.book.BookListener;
import com.obtevio.bible_le.book.bible.BibleReference;

/**
 * Book callback class for search result callbacks.
 */
final class SearchResultCallback extends BookListener
{
	private SearchThread owner;
	private final Handler handler;
	
	/**
	 * Store handler references.
	 */
	SearchResultCallback(final SearchThread parent, final Handler hand) {
		
		this.owner = parent;
		handler = hand;
	}
	
	@Override	
	public final void onLoaded()
	{
		Message completion = new Message();
		// A null obj is the completion signal, so it must never be used for the other two
		// messages.
		completion.obj = null;
		handler.sendMessage(completion);
	}
	
	
	/**
	 * Handle the phrase error callback.
	 */
	@Override	
	public final void onError(String error)
	{
		String errorText = "The phrase \"" + error + "\" is too common. " +
		"Please add other words to the search phrase and use the All or " +
		"Exact filter and try again";

		Message failure = new Message();
		// The raw phrase is wrapped in a user-facing hint telling the user to add words and use
		// the All or Exact filter.
		failure.obj = errorText;
		handler.sendMessage(failure);
	}
	
	
	/**
	 * Message callback.
	 */
	@Override	
	public final void onVersesLoaded(BibleReference[] refs)
	{
		Message content = new Message();
		// The array is passed as is and is not copied.
		content.obj = refs;
		handler.sendMessage(content);
	}
}
