/*
 * Shares the current book's formatted text. The book's Formatter supplies the subject, text and
 * SMS body for an ACTION_SEND chooser, unless the book's reader reports hasStrongs, in which case
 * only a toast is shown. In both cases the owner fragment's grid layout is clicked afterwards, and
 * the selection is cleared when AutoClear_Selection is set.
 */
package com.obtevio.bible_le.book.bible;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.obtevio.bible_le.BookManager;
import com.obtevio.bible_le.R;
import com.obtevio.bible_le.book.BookView;
import com.obtevio.bible_le.book.Formatter;
import com.obtevio.bible_le.util.BibleUtils;

final class ShareVerseTask implements Runnable
	{
	private DelayedPostClickListener owner;
	private final SharedPreferences prefs;

	ShareVerseTask(DelayedPostClickListener owner, SharedPreferences prefs) 
		{
		this.owner = owner;
		this.prefs = prefs;
		}
	
	@Override
	public final void run() {
		Context context = BibleUtils.getContext();
		BookView book = BookManager.getInstance().getCurrentBook();
		// Assumes a book is loaded when the task runs; a null current book would throw here.
		if(book.getReader().hasStrongs())
			Toast.makeText(context,"Hebrew fonts not yet available on Android so send is not available",Toast.LENGTH_LONG).show();
		else {
			Formatter formatter = book.createFormatter();
			Intent sendIntent = new Intent(Intent.ACTION_SEND);
			sendIntent.setType("text/*");
			sendIntent.putExtra(Intent.EXTRA_SUBJECT, formatter.getSubject());
			sendIntent.putExtra(Intent.EXTRA_TEXT   , formatter.getText());
			sendIntent.putExtra("sms_body"          , formatter.getSmsBody());
			context.startActivity(Intent.createChooser(sendIntent, context.getResources().getString(R.string.share_chooser_title)));
		}
		owner.fragment.gridLayout.performClick();
		// Off by default, so the selection stays after sharing unless the preference was turned
		// on.
		boolean autoClearSelection       = prefs.getBoolean("AutoClear_Selection"        , false);
		if(autoClearSelection)
			owner.fragment.clearItems();
	}
}
