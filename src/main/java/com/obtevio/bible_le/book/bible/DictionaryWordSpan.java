/*
 * Clickable span that marks ToggleFlag pending and starts the dictionary word view. It passes the
 * position's division, reference, extension and offset as intent extras, and adds the file name
 * only when it is not null. The position's index is not sent.
 */
package com.obtevio.bible_le.book.bible;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

public final class DictionaryWordSpan extends ClickableSpan {
	private final BookPosition verse;
	private final String file;

	public DictionaryWordSpan(BookPosition verse, String file) {
		this.verse= verse;
		this.file= file;
	}

	@Override
	public final void onClick(View v) {
		ToggleFlag.getInstance().markPending();
		Intent newIntent= new Intent("com.obtevio.intent.action.DICTIONARYWORDVIEW");
		newIntent.putExtra("Division", verse.getDivision());
		newIntent.putExtra("Reference", verse.getReference());
		newIntent.putExtra("Extension", verse.getExtension());
		newIntent.putExtra("Offset", verse.getOffset());
		if (file != null) newIntent.putExtra("File", file);
		v.getContext().startActivity(newIntent);
	}
}
