/*
 * Starts installing the library catalogue when clicked, by describing it as a CatalogueEntry named
 * "catalogue" and handing it to the shared BookInstaller with the library's download handler.
 */
package com.obtevio.bible_le;

import android.view.View;

import com.obtevio.bible_le.book.CatalogueEntry;
import com.obtevio.bible_le.book.BookInstaller;

final class CatalogueInstallListener implements View.OnClickListener {
	private Library library;
	
	CatalogueInstallListener(Library library) {
		this.library = library;
	}
	
	public final void onClick(View v) {
		CatalogueEntry book = new CatalogueEntry("catalogue", "catalogue", "catalogue", "catalogue", "catalogue", 100, "Public Domain", "ExampleBible Library Catalogue", "", "", "", 0, "", false);
		BookInstaller.getInstance().install(library, book, library.downloadHandler);
		
	}
}
