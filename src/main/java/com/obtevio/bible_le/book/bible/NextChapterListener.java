package com.obtevio.bible_le.book.bible;

import android.util.Log;
import android.view.View;

import com.obtevio.bible_le.util.VersificationMapper;

/**
 * Loads the next chapter when the right arrow is clicked.
 */
final class NextChapterListener implements View.OnClickListener {

	final BibleBookView owner;
	
	/**
	 * Creates a new NextChapterListener instance.
	 * @param owner BibleBookView
	 */
	NextChapterListener(final BibleBookView owner) {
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
        	// Steps forward from word 1 by the word count of the current verse.
        	final BibleReference endReference   = owner.getReader().offsetVerse(startReference, owner.getReader().getVerseCount(startReference.getBook(), startReference.getChapter(), startReference.getVerse()));
        	endReference.setWord(1);
        	// Converts to standard versification, e.g. {1, 2, 3, 1} becomes the text "1 2 3 1".
        	final int[] ref = VersificationMapper.toStandardRef(owner.getReader().getDescription(), endReference.getBook(), endReference.getChapter(), endReference.getVerse(), endReference.getWord());
        	// The hide is posted once the move is computed, so a failed move leaves the text shown.
        	owner.handler2.post(new HideViewRunnable(this));
        	owner.setReference(BibleReference.parse((new StringBuilder()).append(ref[0]).append(" ").append(ref[1]).append(" ").append(ref[2]).append(" ").append(ref[3]).toString()), false, true);
        }
        catch(final Exception ex) {
        	// Any failure is logged and leaves the reference unchanged.
        	Log.e("Bible", "Unable to calculate next chapter reference", ex);
        }
    }
    
}
