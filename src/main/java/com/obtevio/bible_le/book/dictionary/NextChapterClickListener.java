/*
 * Click handler that moves the dictionary page one step forward. It asks the reader for the
 * reference after the current one, converts that into a PassageReference, posts a HideViewRunnable
 * and navigates the page there.
 */
package com.obtevio.bible_le.book.dictionary;

import android.util.Log;
import android.view.View;

import com.obtevio.bible_le.book.bible.BibleReference;

final class NextChapterClickListener implements View.OnClickListener {
	final DictionaryPage controller;
	NextChapterClickListener(DictionaryPage page) { this.controller = page; }
	
    @Override
    public final void onClick(View v) {
		// Hiding is posted once the new reference is worked out. On failure the error is only
		// logged and the page stays where it is.
		try {
			BibleReference nextRef = null;
			// For formats 3, 5 and 6, the word field is first set to the reader's getVerseCount
			// for the current book, chapter and verse, and the offset of one starts from there.
			if (this.controller.getReader().getFormat() == 3 || this.controller.getReader().getFormat() == 5 || this.controller.getReader().getFormat() == 6) {
				BibleReference currentLastVerse = BibleReference.parse(this.controller.getReference().toString());
				currentLastVerse.setWord(this.controller.getReader().getVerseCount(currentLastVerse.getBook(), currentLastVerse.getChapter(), currentLastVerse.getVerse()));
				nextRef = this.controller.getReader().offsetVerse(currentLastVerse, 1);
			} else
				nextRef = this.controller.getReader().offsetVerse(BibleReference.parse(this.controller.getReference().toString()), 1);
			// Parsing the text form converts the result into the page's reference type; a null
			// nextRef throws here and ends in the log call below.
			PassageReference target = PassageReference.parse(nextRef.toString());
			this.controller.handler4.post(new HideViewRunnable(this));
			this.controller.navigateTo(target);
		} catch (Exception e2) {
			Log.e("Bible", "Unable to calculate next chapter reference", e2);
		}
	}
}
