/*
 * Moves the commentary view one step forward. The step size depends on the stored CommentaryMode
 * preference: modes 0 and 3 offset by one verse through the book, mode 1 advances a chapter and
 * mode 2 advances a verse with its own rollover. The current reference is parsed into a
 * BibleReference for the arithmetic. The result is turned back into a VerseReference before it is
 * applied to the host.
 */
package com.obtevio.bible_le.book.commentary;

import android.util.Log;
import android.view.View;

import com.obtevio.bible_le.book.bible.BibleReference;

/**
 * Handler for the next chapter navigation button.
 */
final class NextChapterClickListener implements View.OnClickListener
{
	private CommentaryView host;
	
	NextChapterClickListener(final CommentaryView control) {
		
		this.host = control;
	}

	/**
	 * Handler for the next chapter event. Calculates the next reference
	 * according to the current commentary mode.
	 */
	@Override
	public final void onClick(final View view)
	{
		try
		{
			BibleReference reference = BibleReference.parse(host.getReference().toString());
			int mode = host.preferences.getInt("CommentaryMode", 0);
			switch (mode) {

				// Modes 0 and 3 leave the verse arithmetic, including any crossing of chapter or
				// book limits, to the book's offsetVerse.
				case 0:
				case 3:
					reference = host.getBook().offsetVerse(reference, 1);
					break;
				case 1:
					// By chapter.
					int chapter = reference.getChapter();
					// The value getBookCount returns for the book is the last chapter number. At
					// that chapter, for example chapter 5 when it returns 5, the step moves to
					// chapter 1 of the next book. At the last book nothing changes.
					if (chapter < host.getBook().getBookCount(reference.getBook()))
					{
						reference.setChapter(chapter + 1);
						reference.setVerse(1);
						reference.setWord(1);
					}
					else
					{
						if (reference.getBook() < host.getBook().getTestamentCount())
						{
							reference.setBook(reference.getBook() + 1);
							reference.setChapter(1);
							reference.setVerse(1);
							reference.setWord(1);
						}
					}
					break;
				case 2:
					// By verse.
					int verse = reference.getVerse();
					// Rolls over in order: verse, then chapter, then book, resetting the lower
					// parts to 1. At the final verse of the final book the reference stays as it
					// was.
					if (verse < host.getBook().getChapterCount(reference.getBook(), reference.getChapter()))
					{
						reference.setVerse(verse + 1);
						reference.setWord(1);
					}
					else
					{
						int book = reference.getBook();
						chapter = reference.getChapter();
						if (chapter < host.getBook().getBookCount(reference.getBook()))
						{
							reference.setChapter(chapter + 1);
							reference.setVerse(1);
							reference.setWord(1);
						}
						else if (book < host.getBook().getTestamentCount())
						{
							reference.setBook(book + 1);
							reference.setChapter(1);
							reference.setVerse(1);
							reference.setWord(1);
						}
					}
					break;
			}
			// Any mode value other than 0 to 3 skips the switch, so the unchanged reference is
			// applied again.
			host.setReference(VerseReference.parse2(reference.toString()), false);
		}
		catch (Exception e)
		{
			// A failure while parsing or counting is only logged, and the view keeps its current
			// reference.
			Log.e("Commentary", "Unable to calculate next chapter reference", e);
		}
	}
}
