/*
 * On click, deletes the files of the catalogue entry by its name and type, then starts the library
 * activity with the book name as the "InstallBook" extra. The delete always runs before the
 * library activity is started.
 */
package com.obtevio.bible_le.book.bible;

import android.content.Intent;
import android.view.View;

import com.obtevio.bible_le.BookManager;
import com.obtevio.bible_le.book.CatalogueEntry;
import com.obtevio.bible_le.util.BibleUtils;

final class InstallBookListener implements View.OnClickListener {
	private ChildClickListener owner;
	private final CatalogueEntry book;

	InstallBookListener(ChildClickListener owner, CatalogueEntry book) {
		this.owner= owner;
		this.book= book;
	}

	@Override
	public final void onClick(View v) {
		BookManager.getInstance().deleteBookFiles(BibleUtils.getContext(), book.getName(), book.getType());
		Intent newIntent= new Intent("com.obtevio.intent.action.LIBRARY");
		newIntent.putExtra("InstallBook", book.getName());
		BibleUtils.getContext().startActivity(newIntent);
	}
}
