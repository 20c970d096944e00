/*
 * Background thread that walks the owner's result list, fetches each item's passage from the
 * search's book and sets the item's text to the sentences around each match of the search's
 * cacheKey. Exact-phrase mode looks for the whole key, and other modes look for each
 * space-separated word in turn. Items whose lookup returns too few passages, or whose text ends up
 * empty, are removed on the search handler's thread while this thread waits. The loop stops early
 * once search.searching is true, and an empty Message always goes to the owner at the end.
 */
package com.obtevio.bible_le.book.commentary;

import android.os.Message;
import android.widget.CheckBox;
import android.widget.RadioGroup;

import com.obtevio.bible_le.R;
import com.obtevio.bible_le.book.bible.SearchResult;
import com.obtevio.bible_le.util.BibleUtils;

final class OccurrenceThread extends Thread {
	final SearchResultHandler owner;
	private SearchResult[] passages;
	private final RadioGroup modeGroup;
	private final CheckBox wholeWordBox;

	OccurrenceThread(SearchResultHandler owner, String name, RadioGroup radios, CheckBox wholeWord) { super(name); this.owner = owner; this.modeGroup = radios; this.wholeWordBox = wholeWord; }
	@Override
	public final void run() {
		// getCount is read again on each pass because removals shrink the list while the loop
		// runs.
		for (int i = 0; i < owner.results.getCount() && !owner.search.searching; i++) {
			int start = -1;
			String occurrence = "";
			ResultItem item = (ResultItem) owner.results.getItem(i);
			if (item != null) {
				// A reference with verse 0 or word 0 can't be fetched as it stands, so a copy
				// parsed from its text gets verse 1 (when it was 0) and word 1 before the passage
				// is fetched.
				if (item.getReference().getVerse() == 0 || item.getReference().getWord() == 0) {
					VerseReference ref = VerseReference.parse2(item.getReference().toString());
					if (ref.getVerse() == 0) ref.setVerse(1);
					ref.setWord(1);
					this.passages = this.owner.search.book.getPassage(ref, ref);
				} else
					this.passages = this.owner.search.book.getPassage(item.getReference(), item.getReference());
				if (this.passages != null && this.passages.length > 0) {
					// The passage to read depends on the item's own reference: 0 when its verse is
					// 0, 1 when only its word is 0, otherwise 2; for example, verse 3 with word 0
					// reads passages[1].
					int index = item.getReference().getVerse() == 0 ? 0 : item.getReference().getWord() == 0 ? 1 : 2;
					if (passages.length > index) {
						String current = this.passages[index].getText().toString();
						if (this.modeGroup.getCheckedRadioButtonId() == R.id.search_exactphrase) {
							while (true) {
								// Each search begins one past the previous hit, so a start of -1
								// searches from 0; with the whole-word box checked the match is
								// case-sensitive, otherwise both sides are lower-cased.
								start = this.wholeWordBox.isChecked() ? current.indexOf(this.owner.search.cacheKey, start + 1) : current.toLowerCase().indexOf(this.owner.search.cacheKey.toLowerCase(), start + 1);
								if (start >= 0) {
									// Context runs from just after the last period before the
									// match up to the next period. With no earlier period it
									// starts at 0, and a space stands before it as after a period.
									int contextStart = current.substring(0, start).lastIndexOf(".") + 1;
									int contextEnd = current.indexOf(".", start);
									if (contextEnd < 0) contextEnd = current.length();
									// Every occurrence after the first goes on a new line.
									if (!"".equals(occurrence.trim())) occurrence += "\n";
									// For "In the beginning. God" with a match at 0, contextStart
									// is 0 and contextEnd is 16, giving "... In the beginning...",
									// without the period.
									occurrence += (contextStart == 0 ? "... " : "...") + current.substring(contextStart, contextEnd) + "...";
								} else 
									break;
							}
						} else {
							String[] words = this.owner.search.cacheKey.split(" ");
							for (String word : words) {
								if (word.length() == 0) {
									continue;
								}
								while (true) {
									// A miss leaves start at -1, so the next word is searched from
									// the start of the text again.
									start = this.wholeWordBox.isChecked() ? current.indexOf(word, start + 1) : current.toLowerCase().indexOf(word.toLowerCase(), start + 1);
									if (start >= 0) {
										int contextStart = current.substring(0, start).lastIndexOf(".") + 1;
										int contextEnd = current.indexOf(".", start);
										if (contextEnd < 0) contextEnd = current.length();
										if (!"".equals(occurrence.trim())) occurrence += "\n";
										occurrence += (contextStart == 0 ? "... " : "...") + current.substring(contextStart, contextEnd) + "...";
									} else 									
										break;
								}
							}
						}
					} else {
						// The item is removed and i is stepped back, so the item that moves into
						// slot i is handled on the next pass instead of being skipped.
						BibleUtils.runAndWait(this.owner.search.handler, new RemoveCommentFromSearchRunnable(this, item));
						i--;
						continue;
					}
				}
				// When no passages came back at all, occurrence is still empty here, so the item
				// is removed just below.
				item.setText(occurrence);
				if ("".equals(occurrence)) {
					BibleUtils.runAndWait(this.owner.search.handler, new RemoveCommentFromListRunnable(this, item));
					i--;
				}
			}
		}
		// Completion is signalled to the owner even after an early stop.
		this.owner.sendMessage(new Message());
	}
}
