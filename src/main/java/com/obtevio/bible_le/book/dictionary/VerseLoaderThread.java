/*
 * Background thread that fetches the passages for one reference from the page's reader, falling
 * back to "1 1 1 1" when none come back. It then posts an EntryLoaderThread with a copy of the
 * passages to uiHandler2.
 */
package com.obtevio.bible_le.book.dictionary;

import com.obtevio.bible_le.book.bible.SearchResult;

final class VerseLoaderThread extends Thread {
	final DictionaryPage controller;
	private final PassageReference reference;
	VerseLoaderThread(DictionaryPage page, PassageReference reference) {
		super();
		this.controller = page;
    	this.reference = reference;
	}
	
    @Override
	public final void run() {
        SearchResult[] passages = this.controller.getReader().getPassage(this.reference, this.reference);
        if (passages.length == 0) {
        	passages = this.controller.getReader().getPassage(PassageReference.parse("1 1 1 1"), PassageReference.parse("1 1 1 1"));
        }

        SearchResult[] cachedPassages = new SearchResult[passages.length];
        System.arraycopy(passages, 0, cachedPassages, 0, passages.length);
        
        // When the fallback is empty too, nothing is posted, so the page gets no entry update.
        if (cachedPassages.length > 0) this.controller.uiHandler2.post(new EntryLoaderThread(this, cachedPassages));
	}
}
