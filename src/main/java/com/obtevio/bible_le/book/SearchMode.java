/*
 * Four modes a search query may be run in; no behaviour.
 */
package com.obtevio.bible_le.book;

public enum SearchMode {
	ANY_WORD, ALL_WORDS, EXACT_PHRASE, BOOLEAN;

	private SearchMode() {
	}
}
