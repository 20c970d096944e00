/*
 * Callbacks for a book load: overall completion, a batch of loaded verse references, or an error
 * message.
 */
package com.obtevio.bible_le.book;

import com.obtevio.bible_le.book.bible.BibleReference;

public abstract class BookListener {
	public abstract void onLoaded();
	public abstract void onVersesLoaded(BibleReference[] brefs);
	public abstract void onError(String message);

}
