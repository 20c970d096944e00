package com.obtevio.bible_le.book.bible;

import android.util.Log;
import android.view.View;

import com.obtevio.bible_le.util.VersificationMapper;

/**
 * Loads the previous chapter when the left arrow is clicked.
 */
final class PreviousChapterListener implements View.OnClickListener {

	final BibleBookView owner;
	
	/**
	 * Creates a new PreviousChapterListener instance.
	 * @param owner BibleBookView
	 */
	PreviousChapterListener(final BibleBookView owner) {
		this.owner = owner;
	}
	
	/**
	* (Non Javadoc)
	* @see View.OnClickListener#onClick(View)
	*/	
    @Override
    public final void onClick(final View v) {
        try {
        	final BibleReference startReference = BibleReference.parse(owner.getReference().toString());
        	startReference.setWord(1);
        	// Steps back one from word 1, then resets to word 1 below.
        	final BibleReference endReference   = owner.getReader().offsetVerse(startReference, -1);
        	endReference.setWord(1);
        	final int[] ref = VersificationMapper.toStandardRef(owner.getReader().getDescription(), endReference.getBook(), endReference.getChapter(), endReference.getVerse(), endReference.getWord());
        	// The hide is posted once the move is computed, so a failed move leaves the text shown.
        	owner.handler2.post(new HideViewTask(this));
        	owner.setReference(BibleReference.parse((new StringBuilder()).append(ref[0]).append(" ").append(ref[1]).append(" ").append(ref[2]).append(" ").append(ref[3]).toString()), false, true);
        }
        catch(final Exception ex) {
        	// Any failure is logged and leaves the reference unchanged.
        	Log.e("Bible", "Unable to calculate previous chapter reference", ex);
        }
    }	
    
}
