/*
 * Search listener that turns each book callback into a Message for the given Handler, so each
 * result is processed on that handler's thread. onLoaded sends a null obj, onError sends a
 * user-facing text that names the too-common phrase, and onVersesLoaded sends the BibleReference
 * array.
 */
package com.obtevio.bible_le.book.dictionary;

import android.os.Handler;
import android.os.Message;

import com.obtevio.bible_le.book.BookListener;
import com.obtevio.bible_le.book.bible.BibleReference;

final class SearchCallbackImpl extends BookListener {
    private SearchRunThread owner;
    private final Handler handler;

    SearchCallbackImpl(SearchRunThread owner, Handler handler) {        
        super();
        this.owner = owner;
        this.handler = handler;
    }

    @Override
    public final void onLoaded() {
        Message msg = new Message();
        // SearchResultsHandler treats a null obj as the end of the search and sets its finished
        // flag.
        msg.obj = null;
        handler.sendMessage(msg);
    }

    @Override
    public final void onError(String message) {
        Message msg = new Message();
        msg.obj = "The phrase \"" + message + "\" is too common. Please add other words to the search phrase and use the All or Exact filter and try again";
        handler.sendMessage(msg);
    }

    @Override
    public final void onVersesLoaded(BibleReference[] refs) {
        Message msg = new Message();
        msg.obj = refs;
        handler.sendMessage(msg);
    }
}
