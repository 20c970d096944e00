/*
 * A clickable text span holding one passage reference. On a tap, it casts BookManager's current
 * book to a dictionary page and navigates that page to the reference.
 */
package com.obtevio.bible_le.book.dictionary;

import android.text.style.ClickableSpan;
import android.view.View;

import com.obtevio.bible_le.BookManager;

public final class ReferenceSpan extends ClickableSpan {

	private final PassageReference reference;

	public ReferenceSpan(PassageReference ref) {
		this.reference = ref;
	}

	@Override
	public final void onClick(View widget) {
		((DictionaryPage) BookManager.getInstance().getCurrentBook()).navigateTo(reference);
	}
}
