package com.obtevio.bible_le.book.commentary;

import android.content.Intent;
import android.view.View;

import com.obtevio.bible_le.BookManager;
import com.obtevio.bible_le.book.CatalogueEntry;
import com.obtevio.bible_le.util.BibleUtils;

/**
 * Handler for the install book option. Opens the library view with the book
 * to install.
 */
final class InstallBookClickListener implements View.OnClickListener
{
	private ReadingMenuChildClickListener host;
	private final CatalogueEntry book;

	/**
	 * Store the target book.
	 */
	InstallBookClickListener(final ReadingMenuChildClickListener parent, final CatalogueEntry item)
	{
		this.host = parent;
		book = item;
	}

	/**
	 * Pass the book to the book manager and display the library view.
	 */
	@Override
	public final void onClick(final View view)
	{
		// Any existing files for the book are deleted before the library opens. The book id is
		// then passed as the InstallBook extra so the library can act on it.
		BookManager.getInstance().deleteBookFiles(BibleUtils.getContext(),
				book.getFileName(), book.getType());
		Intent intent = new Intent("com.obtevio.intent.action.LIBRARY");
		intent.putExtra("InstallBook", book.getFileName());
		BibleUtils.getContext().startActivity(intent);
	}
}
