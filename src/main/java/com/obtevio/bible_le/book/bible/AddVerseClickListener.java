/*
 * Opens the add-verse screen from a SelectedVerses screen, passing at most one identifier, and
 * asks for a result with request code 1. That screen's result handling has to match this code.
 */
package com.obtevio.bible_le.book.bible;

import android.content.Intent;
import android.view.View;

final class AddVerseClickListener implements View.OnClickListener
{
    private SelectedVerses verses;
	
	AddVerseClickListener(SelectedVerses verses)
	{
		this.verses = verses;
	}
	
	@Override
	public final void onClick(View view)
	{
    	Intent add = new Intent("com.obtevio.intent.action.ADDVERSE");
    	// The verse selection id takes priority over the session id. The session id is sent only
    	// in session mode. If neither id is positive, the intent carries no id.
    	if(this.verses.verseSelectionId > 0)
    		add.putExtra("VerseSelectionId", this.verses.verseSelectionId);
    	else if(this.verses.sessionId > 0 && this.verses.isSessionMode)
    		add.putExtra("SessionId", this.verses.sessionId);
		this.verses.startActivityForResult(add, 1); 
	}
}
