/*
 * Background loader for the page's current reference. It fetches the reference's passages from the
 * reader and falls back to "1 1 1 1" when none come back. It then posts a TopicPopulator with a
 * copy of the passages and the topic and reference it was given. After that it sends message 1 to
 * the page's handler, posts a hide-loading step there, and posts a fade-in on uiHandler2.
 */
package com.obtevio.bible_le.book.dictionary;

import com.obtevio.bible_le.book.bible.SearchResult;

final class PassageLoaderThread extends Thread {
	final DictionaryPage controller;
	private final PassageReference reference;
	private final String topic;
	PassageLoaderThread(DictionaryPage page, String topic, PassageReference reference) {
		super();
		this.controller = page;
    	this.topic = topic;
    	this.reference = reference;
	}
	
    @Override
	public final void run() {
    	// The passages come from the page's current reference; the reference field is only passed
    	// on to TopicPopulator.
    	SearchResult[] passages = this.controller.getReader().getPassage(
    			this.controller.getReference(), this.controller.getReference());
        if (passages.length == 0) {
        	passages = this.controller.getReader().getPassage(PassageReference.parse("1 1 1 1"), PassageReference.parse("1 1 1 1"));
        }
        SearchResult[] cachedPassages = new SearchResult[passages.length];
        System.arraycopy(passages, 0, cachedPassages, 0, passages.length);
        
        // When even the fallback is empty, nothing is populated, but the message and the two posts
        // below still run.
        if (cachedPassages.length > 0) this.controller.uiHandler2.post(new TopicPopulator(this, cachedPassages, this.topic, this.reference));
        
        this.controller.getHandler().sendEmptyMessage(1);
    	this.controller.getHandler().post(new PassageHideLoadingRunnable(this));
    	this.controller.uiHandler2.post(new PassageFadeInRunnable(this));
	}
}
