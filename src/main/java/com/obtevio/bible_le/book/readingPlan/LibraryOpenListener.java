/*
 * Click handler for one catalogue entry. It first deletes that entry's book files through
 * BookManager, using the entry's file name and type. It then starts the activity registered for
 * the library intent action, passing the file name in the InstallBook extra.
 */
package com.obtevio.bible_le.book.readingPlan;

import android.content.Intent;
import android.view.View;

import com.obtevio.bible_le.BookManager;
import com.obtevio.bible_le.book.CatalogueEntry;
import com.obtevio.bible_le.util.BibleUtils;

final class LibraryOpenListener implements View.OnClickListener {
	private final CatalogueEntry book;
	private ChildItemClickListener owner;

	LibraryOpenListener(ChildItemClickListener owner, CatalogueEntry book) {
		this.owner = owner;
		this.book = book;
	}

	@Override
	public final void onClick(View v) {
		BookManager.getInstance().deleteBookFiles(
		    BibleUtils.getContext(),
		    book.getFileName(),
		    book.getType());
		Intent intent = new Intent("com.obtevio.intent.action.LIBRARY");
		intent.putExtra("InstallBook", book.getFileName());
		BibleUtils.getContext().startActivity(intent);
	}
}
