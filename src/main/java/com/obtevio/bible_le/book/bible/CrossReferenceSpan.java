/*
 * Clickable span for the cross-references that lead out of one reference in a book. The targets
 * are sorted in place with ReferenceComparator when the span is built. A click closes the parent
 * activity if one was given and marks ToggleFlag pending. It then either jumps straight to the
 * single target in the current BibleBookView, or opens the cross-reference list activity with the
 * book path, the source reference and the target strings.
 */
package com.obtevio.bible_le.book.bible;

import android.app.Activity;
import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import com.obtevio.bible_le.BookManager;
import com.obtevio.bible_le.book.BookView;

import java.util.ArrayList;
import java.util.Arrays;

public final class CrossReferenceSpan extends ClickableSpan {
	private final String book;
	private final BibleReference reference;
	private final BibleReference[] crossRefs;
	private final boolean directAllowed;
	private final Activity activity;

	public CrossReferenceSpan(String book, BibleReference reference, BibleReference[] crossRefs) {
		this(book, reference, crossRefs, false);
	}

	public CrossReferenceSpan(String book, BibleReference reference, BibleReference[] crossRefs, boolean firstElement) {
		this(book, reference, crossRefs, firstElement, null);
	}

	public CrossReferenceSpan(String book, BibleReference reference, BibleReference[] crossRefs, boolean firstElement, Activity parent) {
		this.book= book;
		this.reference= reference;
		this.crossRefs= crossRefs;
		this.directAllowed= firstElement;
		this.activity= parent;
		// Sorts the array the caller passed in, since the field refers to that same array.
		Arrays.sort(this.crossRefs, new ReferenceComparator(this));
	}

	@Override
	public final void onClick(View v) {
		if (activity != null) activity.finish();
		ToggleFlag.getInstance().markPending();
		// The direct jump happens only with exactly one target and firstElement true; the
		// three-argument constructor passes false, so its spans always open the list.
		if (crossRefs.length != 1 || !directAllowed) {
			BookView view = BookManager.getInstance().getCurrentBook();
			// The book is reloaded unless the current view is a BibleBookView on the same path,
			// and the current book is read again after loading.
			if (!(view instanceof BibleBookView) || !book.equals(view.getReader().getPath())) {
				BookManager.getInstance().loadBook(book, "");
				view= BookManager.getInstance().getCurrentBook();
			}
			if (reference != null) view.openBook(reference.toString());
			ArrayList<String> refs= new ArrayList<String>();
			for (BibleReference ref : crossRefs)
				refs.add(ref.toString());
			Intent newIntent= new Intent("com.obtevio.intent.action.CROSSREFVIEW");
			newIntent.putExtra("Book", book);
			if (reference != null) newIntent.putExtra("Reference", reference.toString());
			newIntent.putExtra("CrossRefs", refs.toArray(new String[0]));
			v.getContext().startActivity(newIntent);
		} else {
			((BibleBookView) BookManager.getInstance().getCurrentBook()).showReference(crossRefs[0], false);
		}
	}
}
