package com.obtevio.bible_le.book.bible;

import android.os.Message;
import android.widget.CheckBox;
import android.widget.RadioGroup;

import com.obtevio.bible_le.R;

/**
 * Loads text for every adapter result unless search.cancelRequested stops it early. Either way, an
 * empty message is sent afterwards to signal completion.
 */
final class SearchThread extends Thread {

	private SearchResultHandler owner;
	private final RadioGroup modeGroup;
	private final CheckBox wholeWordBox;
	private final String query;
	
	private SearchResult[] results;

	SearchThread(SearchResultHandler loader, String string, RadioGroup modeGroup2, CheckBox wholeWordBox2, String query) {
		super(string);
		this.owner = loader;
		this.modeGroup = modeGroup2;
		this.wholeWordBox = wholeWordBox2;
		this.query = query;
	}
	
	public final void run() {
		String verseText = "";
		int occursAt = -1;
		int testPos = 0;
		// load the text for each result in the adapter
		int count = this.owner.resultsAdapter.getCount();
		for(int s = 0; s<count && !this.owner.search.cancelRequested; s++) {
			SearchResult nextResult = (SearchResult) this.owner.resultsAdapter.getItem(s);
			if(nextResult != null) {
				// add verse text to SearchResult
				this.results = this.owner.search.scope.getPassage(nextResult.getReference(), nextResult.getReference(), true, true);
				// For the "COF" scope, the result text becomes a snippet of matching sentences
				// rather than the verse text. The snippet accumulates across all returned verses
				// and matches, so a sentence can appear more than once.
				if("COF".equals(this.owner.search.scope.getSignature())) {
					String snippet = "";
					if(this.results != null) {
						occursAt = -1;
						testPos = 0;
						for(int r=0; r<this.results.length; r++) {
							verseText = this.results[r].getText().toString();
							// for match display, split on word breaks for multi-word phrase searching
							if(this.modeGroup.getCheckedRadioButtonId() == R.id.search_exactphrase) {
								// The whole-word box only switches between case-sensitive and
								// case-insensitive matching; word boundaries are not checked.
								if(this.wholeWordBox.isChecked()) {
									occursAt = -1;
									// search whole text for entire phrase (case-sensitive) and display sentences where it appears
									while((occursAt = verseText.indexOf(query, occursAt+1)) >= 0) {
										// find preceding sentence boundary
										testPos = verseText.substring(0, occursAt).lastIndexOf(".") + 1;
										if(testPos == 0) {
											testPos = 3;
										}
										int sentenceStart = testPos;
										// find next sentence end
										testPos = verseText.indexOf(".", occursAt);
										if(testPos < 0) {
											testPos = verseText.length();
										}
										int sentenceEnd = testPos;
										// Every sentence after the first goes on a new line, and
										// each is wrapped in "...".
										if(!"".equals(snippet.trim())) {
											snippet += "\n";
										}
										// add sentence to result snippet
										snippet += "..." + verseText.substring(sentenceStart, sentenceEnd) + "...";
									}
								}
								else {
									occursAt = -1;
									// search whole text for entire phrase ignoring case and display sentences where it appears
									while((occursAt = verseText.toLowerCase().indexOf(query.toLowerCase(), occursAt+1)) >= 0) {
										// find preceding sentence boundary
										testPos = verseText.substring(0, occursAt).lastIndexOf(".") + 1;
										if(testPos == 0) {
											testPos = 3;
										}
										int sentenceStart = testPos;
										// find next sentence end
										testPos = verseText.indexOf(".", occursAt);
										if(testPos < 0) {
											testPos = verseText.length();
										}
										int sentenceEnd = testPos;
										if(!"".equals(snippet.trim())) {
											snippet += "\n";
										}
										// add sentence to result snippet
										snippet += "..." + verseText.substring(sentenceStart, sentenceEnd) + "...";
									}
								}
							}
							else {
								String[] wordParts = query.split(" ");
								for(String word : wordParts) {
									if(word.length() == 0) {
										continue;
									}
									if(this.wholeWordBox.isChecked()) {
										occursAt = -1;
										// search whole text for all words and display sentences where individual words appear
										while((occursAt = verseText.indexOf(word, occursAt+1)) >= 0) {
											// find preceding sentence boundary
											testPos = verseText.substring(0, occursAt).lastIndexOf(".") + 1;
											if(testPos == 0) {
												testPos = 3;
											}
											int sentenceStart = testPos;
											// find next sentence end
											testPos = verseText.indexOf(".", occursAt);
											if(testPos < 0) {
												testPos = verseText.length();
											}
											int sentenceEnd = testPos;
											if(!"".equals(snippet.trim())) {
												snippet += "\n";
											}
											// add sentence to result snippet
											snippet += "..." + verseText.substring(sentenceStart, sentenceEnd) + "...";
										}
									}
									else {
										occursAt = -1;
										// search whole text for all words and display sentences where individual words appear
										while((occursAt = verseText.toLowerCase().indexOf(word.toLowerCase(), occursAt+1)) >= 0) {
											// find preceding sentence boundary
											testPos = verseText.substring(0, occursAt).lastIndexOf(".") + 1;
											if(testPos == 0) {
												testPos = 3;
											}
											int sentenceStart = testPos;
											// find next sentence end
											testPos = verseText.indexOf(".", occursAt);
											if(testPos < 0) {
												testPos = verseText.length();
											}
											int sentenceEnd = testPos;
											if(!"".equals(snippet.trim())) {
												snippet += "\n";
											}
											// add sentence to result snippet
											snippet += "..." + verseText.substring(sentenceStart, sentenceEnd) + "...";
										}
									}
								}
							}
						}
					}
					// When getVerses returned null the snippet stays empty, so the text becomes
					// "".
					nextResult.setText(snippet);
				}
				else {
					// The text is replaced by each returned verse in turn, so the last verse wins.
					for(SearchResult temp : this.results) {
						verseText = temp.getText().toString();
						// when the search process returns a blank verse, attempt
						// to obtain the text from the previous verse reference
						BibleReference bibleRef = BibleReference.parse(nextResult.getReference().toString());
						// A blank verse is looked up again with the word number lowered by one
						// each time, until non-blank text comes back.
						while(verseText.trim().length() == 0) {
							bibleRef.setWord(bibleRef.getWord()-1);
							temp = this.owner.search.scope.getPassage(bibleRef, bibleRef, true, true)[0];
							verseText = temp.getText().toString();
						}
						nextResult.setText(temp.getText());
					}
				}
			}
		}
		// everything is loaded, so signal to update
		Message loaded = new Message();
		this.owner.sendMessage(loaded);
	}
}
