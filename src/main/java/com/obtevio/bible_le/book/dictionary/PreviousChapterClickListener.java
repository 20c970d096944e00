/*
 * Moves a dictionary page back by one verse when its control is clicked. It steps the page's
 * current reference back through the reader, posts the hide task, and navigates the page to the
 * result. Any exception during this is logged, and then no navigation happens.
 */
package com.obtevio.bible_le.book.dictionary;

import android.util.Log;
import android.view.View;

import com.obtevio.bible_le.book.bible.BibleReference;

final class PreviousChapterClickListener implements View.OnClickListener {
	final DictionaryPage owner;

	PreviousChapterClickListener(DictionaryPage page) {
		super();
		this.owner = page;
	}

	@Override
	public final void onClick(View view) {
		// Hiding is posted once the new reference is worked out, so a failure leaves the page shown.
		BibleReference r;
		try {
			if ((this.owner.getReader().getFormat() == 3)
					|| (this.owner.getReader().getFormat() == 5)
					|| (this.owner.getReader().getFormat() == 6)) {
				BibleReference reference = BibleReference
						.parse(this.owner.getReference().toString());
				// Formats 3, 5 and 6 reset the word position to 1 before stepping back; other
				// formats step back from the parsed reference as it is.
				reference.setWord(1);
				r = this.owner.getReader().offsetVerse(reference, -1);
				// The reader's result becomes a page reference by going through its string form.
				PassageReference target = PassageReference.parse(r.toString());
				owner.handler4.post(new PreviousHideViewRunnable(this));
				this.owner.navigateTo(target);
				return;
			} else {
				BibleReference reference = BibleReference
						.parse(this.owner.getReference().toString());
				r = this.owner.getReader().offsetVerse(reference, -1);
				PassageReference target = PassageReference.parse(r.toString());
				owner.handler4.post(new PreviousHideViewRunnable(this));
				this.owner.navigateTo(target);
				return;
			}
		} catch (Exception e) {
			Log.e("Bible", "Unable to calculate previous chapter reference", e);
		}
	}
}
